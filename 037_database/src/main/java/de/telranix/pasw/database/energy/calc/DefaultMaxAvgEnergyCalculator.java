/*
 * Sample calculator that takes each value's maximum as the reading and falls back to the average
 * when the maximum is NaN.
 */
package de.telranix.pasw.database.energy.calc;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.Value;

/**
 * Default algorithm for extremes. Returns max, if no max, take avg.
 *
 */
public class DefaultMaxAvgEnergyCalculator extends DefaultAbstractSampleEnergyCalculator {

  public DefaultMaxAvgEnergyCalculator(IValueFetcher fetcher, ValueDescription vDesc, long start, long end) {
    super(fetcher, vDesc, start, end);
  }

  @Override
  protected double extractSampleValue(Value value) {
    // For example, max NaN and avg 42.0 gives 42.0, while max 50.0 and avg 42.0 gives 50.0.
    return Double.isNaN(value.getMax()) ? value.getAvg() : value.getMax();
  }

}
