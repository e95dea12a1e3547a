package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit;

import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EN50160THDLimits implements IEn50160Limits {

  public final static int TIMEBASE_SOURCE_S = 600; // 10 min
  /**
   * 600 s × 6 per hour × 24 × 7 = 604800 s, which is seven days.
   */
  public final static int TIMEBASE_WEEK_S = TIMEBASE_SOURCE_S * 6 * 24 * 7; // 1 week
  private static final EN50160VoltageTestCase PERCENT = EN50160VoltageTestCase.Percent_100;
  private final List<Limits> m_THD_Limits_U = new ArrayList<>();

  public EN50160THDLimits(boolean isHighVoltage) {
    if (!isHighVoltage) {
      // For low and medium voltage a THD of 8 % (10 min values)
      // and of 5 % (week values) are to be evaluated.
      saveTHDParametersForLowAndMediumVoltage();
    } else {
      // For high voltage only a THD of 3 % (10 min values) is to be evaluated.
      saveTHDParametersForHighVoltage();
    }

  }

  /**
   * Getter method
   * @return Unmodifiable list of Limits
   */
  @Override
  public List<Limits> getLimits() {
    return Collections.unmodifiableList(m_THD_Limits_U);
  }

  private void saveTHDParametersForLowAndMediumVoltage() {
    // Only an upper bound is given; the lower is NaN. The 10 min entry is added before the week
    // entry.
    Limits test1 = new Limits(PERCENT, Double.NaN, 8.0d, TIMEBASE_SOURCE_S);
    Limits test2 = new Limits(PERCENT, Double.NaN, 5.0d, TIMEBASE_WEEK_S);
    m_THD_Limits_U.add(test1);
    m_THD_Limits_U.add(test2);
  }

  private void saveTHDParametersForHighVoltage() {
    Limits test1 = new Limits(PERCENT, Double.NaN, 3.0d, TIMEBASE_SOURCE_S);
    m_THD_Limits_U.add(test1);
  }

}
