/*
 * Sums the rises between consecutive valid samples from the values inside the window, as for a
 * counter reading. Falls and NaN or infinite samples add nothing, and the result is NaN when no
 * value lies in the window.
 */
package de.telranix.pasw.database.energy;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;

public abstract class AbstractSampleCalculator extends AbstractCalculator {

  protected long m_UnmodifiedStartTime;

  public AbstractSampleCalculator(IValueList vList) {
    super(vList);
  }

  @Override
  public void setStartTime(long start) {
    m_UnmodifiedStartTime = start;
    // Widens the window back by one time base so the sample just before the requested start serves
    // as the first baseline. isAfterStartDate, using the unmodified start, keeps that sample's own
    // rise out of the sum.
    super.setStartTime(start - m_List.getTimebase() * 1000000000L);
  }

  protected abstract float extractSampleValue(Value value);

  @Override
  public void calc() {

    boolean valuesInTimeRange = false;
    float result = 0.0f;
    float lastValue = Float.NaN;

    // For example, samples 10, 12, 11, 15 give 2 + 4 = 6: the drop to 11 adds nothing but becomes
    // the new baseline.
    for (Value value : m_List) {
      if (isInTimerange(value)) {
        valuesInTimeRange |= true;
        float valueAvg = extractSampleValue(value);
        if (validAndAscending(valueAvg, lastValue) && isAfterStartDate(value)) {
          result += (valueAvg - lastValue);
        }
        if (!ignoreValue(valueAvg)) {
          lastValue = valueAvg;
        }
      }
    }
    setResult(valuesInTimeRange ? result : Float.NaN);
  }

  protected boolean validAndAscending(float valueAvg, float lastValue) {
    return !ignoreValue(valueAvg) && !ignoreValue(lastValue) && valueAvg - lastValue > 0.0f;
  }

  protected boolean isAfterStartDate(Value value) {
    return value.getStartDate() >= m_UnmodifiedStartTime;
  }

}
