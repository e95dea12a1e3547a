package de.telranix.pasw.reporting.impl.quality.en50160;

import java.util.HashMap;
import java.util.Map;

public class EN50160Limits {

  /**
   * Every call refills the shared map for the requested level and returns a copy of it, so a map
   * taken earlier does not change with the next call.
   */
  public static synchronized Map<Integer, Double> getLimitsForU(boolean isHighVoltage) {
    saveLimitsForU(isHighVoltage);
    return new HashMap<>(HARMONIC_LIMITS_U);
  }

  private static final Map<Integer, Double> HARMONIC_LIMITS_U = new HashMap<>();

  private static void saveLimitsForU(boolean isHighVoltage) {
    // drop limits left over from a previous call for the other voltage level
    HARMONIC_LIMITS_U.clear();
    if (!isHighVoltage) {
      HARMONIC_LIMITS_U.put(2, 2.0);
      HARMONIC_LIMITS_U.put(3, 5.0);
      HARMONIC_LIMITS_U.put(5, 6.0);
      HARMONIC_LIMITS_U.put(7, 5.0);
      HARMONIC_LIMITS_U.put(9, 1.5);
      HARMONIC_LIMITS_U.put(11, 3.5);
      HARMONIC_LIMITS_U.put(13, 3.0);
      HARMONIC_LIMITS_U.put(17, 2.0);
      HARMONIC_LIMITS_U.put(19, 1.5);
      HARMONIC_LIMITS_U.put(23, 1.5);
      HARMONIC_LIMITS_U.put(25, 1.5);
    } else {
      HARMONIC_LIMITS_U.put(2, 1.9);
      HARMONIC_LIMITS_U.put(3, 3.0);
      HARMONIC_LIMITS_U.put(5, 5.0);
      HARMONIC_LIMITS_U.put(7, 4.0);
      HARMONIC_LIMITS_U.put(9, 1.3);
      HARMONIC_LIMITS_U.put(11, 3.0);
      HARMONIC_LIMITS_U.put(13, 2.5);
    }
    // These entries are shared by both levels. Low voltage then covers every order from 2 to 25,
    // while high voltage lacks 17, 19, 23 and 25.
    HARMONIC_LIMITS_U.put(4, 1.0);

    // Only even orders from 6 to 24 are set, so orders 2 and 4 keep their values.
    for (int i = 6; i <= 24; i += 2) {
      HARMONIC_LIMITS_U.put(i, 0.5);
    }

    HARMONIC_LIMITS_U.put(15, 0.5);
    HARMONIC_LIMITS_U.put(21, 0.5);
  }
}
