/*
 * Sums the averages of the values inside the window and skips NaN averages. The result is NaN when
 * no value qualifies.
 */
package de.telranix.pasw.database.energy;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;

public class IntervalEnergyCalculator extends AbstractCalculator {

  public IntervalEnergyCalculator(IValueList vList) {
    super(vList);
  }

  /**
   * Synchronized, so concurrent calls on one instance run one at a time.
   */
  @Override
  public synchronized void calc() {

    float result = 0.0f;

    boolean inTimeRange = false;
    for (Value value : m_List) {
      if (isInTimerange(value) && !Float.isNaN(value.getAvg())) {
        inTimeRange |= true;
        result += value.getAvg();
      }
    }
    setResult(inTimeRange ? result : Float.NaN);
  }

}
