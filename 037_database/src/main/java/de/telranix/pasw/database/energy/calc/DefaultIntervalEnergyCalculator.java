/*
 * Computes energy for interval values by adding up the average of every value inside the window,
 * without differencing. Values whose average is NaN are skipped. The result is NaN when no value
 * contributes.
 */
package de.telranix.pasw.database.energy.calc;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;

/**
 * Default energy calculator for interval values.
 * For example interval energy values or min/max values does not need the extremes algorithm.
 *
 */
public class DefaultIntervalEnergyCalculator extends DefaultAbstractEnergyCalculator {

  public DefaultIntervalEnergyCalculator(IValueFetcher fetcher, ValueDescription vDesc, long start, long end) {
    super(fetcher, vDesc, start, end);
  }

  @Override
  public double calc() throws StorageException {
    double result = 0.0;
    boolean inTimeRange = false;

    IValueList valuesList = getValuesList();

    for (Value value : valuesList) {
      // Unlike the sample calculator, an in-range value with a NaN average does not count as
      // found, so a window holding only such values yields NaN.
      if (isInTimerange(value) && !Double.isNaN(value.getAvg())) {
        inTimeRange |= true;
        result += value.getAvg();
      }
    }
    result = inTimeRange ? result : Double.NaN;
    logResult(result, valuesList);
    return result;
  }

}
