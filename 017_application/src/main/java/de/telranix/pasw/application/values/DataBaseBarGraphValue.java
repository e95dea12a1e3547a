package de.telranix.pasw.application.values;

import de.telranix.pasw.application.ui.statistic.StatisticValueList;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.device.ValueType;

/**
 * Histogramm Value for data from the database
 */
public class DataBaseBarGraphValue extends AbstractBarGraphValue {

  public DataBaseBarGraphValue(ValueType type, float yPos) {
    super(type, yPos);
  }

  /**
   * sets the value from a {@code StatisticValueList}
   * @param statVal the list of values
   */
  public void setAvgValue(StatisticValueList statVal) {
    // An empty list leaves the previous value, minimum and maximum untouched.
    if (!statVal.isEmpty()) {
      m_Value   = statVal.getAvg();
      m_Minimum = statVal.getMin();
      m_Maximum = statVal.getMax();
    }
  }

  /**
   * sets the value from a {@code AvgValue}.
   * Sets min and max to the same as they does the value itself if it does not exist
   * @param avgVal the calculated AVG value
   */
  public void setAvgValue(AvgValue avgVal) {
    // m_Value must be set first, because a missing min or max copies it. For example, with only
    // max 5 present, the value is 0, min is 0 and max is 5.
    if (avgVal.hasAvg()) {
      m_Value = avgVal.getAvg();
    } else {
      m_Value = 0.0f;
    }
    if (avgVal.hasMin()) {
      m_Minimum = avgVal.getMin();
    } else {
      m_Minimum = m_Value;
    }
    if (avgVal.hasMax()) {
      m_Maximum = avgVal.getMax();
    } else {
      m_Maximum = m_Value;
    }
  }

  /**
   * Set all Values to 0 or to {@code null} (in case of min and max)
   */
  public void clear() {
    // Min and max become null rather than 0, unlike the value.
    m_Value = 0.0f;
    m_Maximum = null;
    m_Minimum = null;
  }
}
