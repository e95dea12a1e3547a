/*
 * Uses each value's maximum as its sample, falling back to the average when the maximum is NaN.
 */
package de.telranix.pasw.database.energy;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;

public class MaxOrAvgEnergyCalculator extends AbstractSampleCalculator {

  public MaxOrAvgEnergyCalculator(IValueList vList) {
    super(vList);
  }

  @Override
  protected float extractSampleValue(Value value) {
    return Float.isNaN(value.getMax()) ? value.getAvg() : value.getMax();
  }
}
