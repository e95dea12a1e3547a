/*
 * Holds the EN 50160 2016 voltage harmonic limits as a map from harmonic order to a limit in
 * percent. The constructor fills it once from one of two fixed tables chosen by voltage level, and
 * both tables cover every order from 2 to 40. All orders share one set of test parameters, the 100
 * % case with a 600 s timebase and no lower or higher limit, which is returned separately.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit;

import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EN50160HarmonicsLimits {

  private static final EN50160VoltageTestCase PERCENT = EN50160VoltageTestCase.Percent_100;
  private static final int TIMEBASE = 600;
  /**
   * Created once for the class and returned by every instance, whatever the voltage level.
   */
  private static final Limits COMMON_TESTPARAMS = new Limits(PERCENT, TIMEBASE);
  private final Map<Integer, Double> m_Harmonic_Limits_U = new HashMap<>();

  public EN50160HarmonicsLimits(boolean isHighVoltage) {
    if (!isHighVoltage) {
      saveLimitsForLowAndMediumVoltage();
    } else {
      saveLimitsForHighVoltage();
    }
  }

  public Limits getCommonTestParameters() {
    return COMMON_TESTPARAMS;
  }

  /**
   * Returns a read-only view over this instance's map.
   */
  public Map<Integer, Double> getHarmonicsLimitsForU() {
    return Collections.unmodifiableMap(m_Harmonic_Limits_U);
  }

  private void saveLimitsForHighVoltage() {
    // Odd harmonics for high voltage:
    // 3rd = 3% | 5th = 3% | 7th = 2.5% | 9th = 1.5% | 11th = 2.5% | 13th = 2% | 15th = 0.5% | 17th = 2% | 19th = 1.5% | 21st = 0.5%

    m_Harmonic_Limits_U.put(3, 3.0d);
    m_Harmonic_Limits_U.put(5, 3.0d);
    m_Harmonic_Limits_U.put(7, 2.5d);
    m_Harmonic_Limits_U.put(9, 1.5d);
    m_Harmonic_Limits_U.put(11, 2.5d);
    m_Harmonic_Limits_U.put(13, 2.0d);
    m_Harmonic_Limits_U.put(15, 0.5d);
    m_Harmonic_Limits_U.put(17, 2.0d);
    m_Harmonic_Limits_U.put(19, 1.5d);
    m_Harmonic_Limits_U.put(21, 0.5d);
    m_Harmonic_Limits_U.put(23, 1.5d);
    m_Harmonic_Limits_U.put(25, 1d);
    // Covers odd orders 27 to 39: multiples of three (27, 33, 39) get 0.3 % and the others (29,
    // 31, 35, 37) get 0.5 %.
    for (int i = 27; i <= 39; i += 2) {
      double limit = isDivisibleByThree(i) //divisible by 3 trick..
          ? 0.3d
          : 0.5d;
      m_Harmonic_Limits_U.put(i, limit);
    }
    m_Harmonic_Limits_U.put(2, 1.5d);
    m_Harmonic_Limits_U.put(4, 1.0d);
    m_Harmonic_Limits_U.put(6, 0.5d);
    // Every even order from 8 up to 40 gets 0.3 %.
    for (int i = 8; i <= 40; i += 2) {
      m_Harmonic_Limits_U.put(i, 0.3d);
    }
  }

  private void saveLimitsForLowAndMediumVoltage() {
    // Odd harmonics for low and medium voltage:
    //  3rd = 5% | 5th = 6% | 7th = 5% | 9th = 1.5% | 11th = 3.5% | 13th = 3% | 15th = 0.5% | 17th = 2% | 19th = 1.5% | 21st = 0.5%

    m_Harmonic_Limits_U.put(3, 5.0d);
    m_Harmonic_Limits_U.put(5, 6.0d);
    m_Harmonic_Limits_U.put(7, 5.0d);
    m_Harmonic_Limits_U.put(9, 1.5d);
    m_Harmonic_Limits_U.put(11, 3.5d);
    m_Harmonic_Limits_U.put(13, 3.0d);
    m_Harmonic_Limits_U.put(15, 0.5d);
    m_Harmonic_Limits_U.put(17, 2.0d);
    m_Harmonic_Limits_U.put(19, 1.5d);
    m_Harmonic_Limits_U.put(21, 0.5d);
    m_Harmonic_Limits_U.put(23, 1.5d);
    m_Harmonic_Limits_U.put(25, 1.5d);
    m_Harmonic_Limits_U.put(2, 2.0d);
    m_Harmonic_Limits_U.put(4, 1.0d);
    // Even orders 6 to 40 get 0.5 %; orders 2 and 4 are set above.
    for (int i = 6; i <= 40; i += 2) {
      m_Harmonic_Limits_U.put(i, 0.5d);
    }
    // Covers odd orders 27 to 39: multiples of three get 0.5 % and the rest get 1.0 %, so 33 gives
    // 0.5 and 35 gives 1.0.
    for (int i = 27; i <= 39; i += 2) {
      double limit = isDivisibleByThree(i) //divisible by 3 trick..
          ? 0.5d
          : 1.0d;
      m_Harmonic_Limits_U.put(i, limit);
    }
  }

  private boolean isDivisibleByThree(int order) {
    return order % 3 == 0;
  }
}
