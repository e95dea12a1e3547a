package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit;

import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One frequency band around the nominal value, stored as a single Limits entry: 100 percent case,
 * timebase 10.
 */
public class EN50160FrequencyLimitConfig implements IEn50160Limits {

  private static final int TIMEBASE = 10;
  private static final EN50160VoltageTestCase PERCENT = EN50160VoltageTestCase.Percent_100;
  private static final float LOWER_FACTOR = 0.2f;
  private static final float HIGHER_FACTOR = 0.2f;
  public static final float FACTOR_ABS = 0.1f;
  private static final float LOWER_FACTOR_FOR_ASYNC_CONNECTION = 2f;
  private static final float HIGHER_FACTOR_FOR_ASYNC_CONNECTION = 2f;
  private final List<Limits> m_Limits_U = new ArrayList<>();

  /**
   * Initialize the EN50160FrequencyLimitConfig object with factors of 0.2% (synchronous connection) or 2% (asynchronous connection)
   *
   * @param nominalFrequency Nominal frequency in Hz
   * @param synchroneouslyConnected Boolean value, represents whether the device is connected synchronously or asynchronously
   *                           to the supply
   */
  public EN50160FrequencyLimitConfig(Float nominalFrequency, boolean synchroneouslyConnected) {
    // Factors are percentages, not fractions. At 50 Hz, synchronous (0.2) gives 49.9 to 50.1 Hz
    // and asynchronous (2) gives 49 to 51 Hz.
    this(nominalFrequency, resolveLowerFactor(synchroneouslyConnected), resolveHigherFactor(synchroneouslyConnected));
  }

  /**
   * Constructor creates limit objects by using the given factors and nominal frequency to calculate the limits
   *
   * @param nominalFrequency Nominal frequency in Hz
   * @param lowerFactor Factor (in percent) for the lower limit
   * @param higherFactor Factor (in percent) for the higher limit
   */
  public EN50160FrequencyLimitConfig(Float nominalFrequency, float lowerFactor, float higherFactor) {
    // nominalFrequency is a Float unboxed for the arithmetic, so null throws NullPointerException
    // here. Each construction adds exactly one entry.
    saveLimit(PERCENT, getLower(nominalFrequency, lowerFactor), getHigher(nominalFrequency, higherFactor));
  }

  /**
   * Calculates the lower limit by using a nominal value and a factor
   *
   * @param voltage The nominal value
   * @param factor A factor in percent
   * @return Returns the calculated lower limit
   */
  private float getLower(float voltage, float factor) {
    // Computed in float, so results are approximate: 50 - 50 * 0.2 / 100 comes out near 49.9.
    return voltage - voltage * factor / 100;
  }

  /**
   * Calculates the higher limit by using a nominal value and a factor
   *
   * @param voltage The nominal value
   * @param factor A factor in percent
   * @return Returns the calculated higher limit
   */
  private float getHigher(float voltage, float factor) {
    return voltage + voltage * factor / 100;
  }

  /**
   * Saves a limit object into a list
   *
   * @param percent Used percent type in the test run
   * @param lowerBarrier Contains the lower limit
   * @param higherBarrier Contains the higher limit
   */
  private void saveLimit(EN50160VoltageTestCase percent, float lowerBarrier, float higherBarrier) {
    // Every entry built here shares TIMEBASE 10.
    Limits test = new Limits(percent, lowerBarrier, higherBarrier, TIMEBASE);
    m_Limits_U.add(test);
  }

  /**
   * Returns the limit configuration for frequency
   *
   * @return Unmodifiable list of Limits
   */
  @Override
  public List<Limits> getLimits() {
    // Read-only view over the same list, not a copy.
    return Collections.unmodifiableList(m_Limits_U);
  }

  /**
   * Method resolves the lower factor by using synchroneouslyConnected (returns the default or
   * asynchronous value)
   *
   * @param isSynchroneouslyConnected Whether the device is connected synchronously
   * @return Returns the lower factor
   */
  private static float resolveLowerFactor(boolean isSynchroneouslyConnected) {
    // Synchronous selects 0.2 percent; anything else selects 2 percent.
    return isSynchroneouslyConnected ? LOWER_FACTOR : LOWER_FACTOR_FOR_ASYNC_CONNECTION;
  }

  /**
   * Method resolves the higher factor by using synchroneouslyConnected (returns the
   * default or asynchronous value)
   *
   * @param isSynchroneouslyConnected Whether the device is connected synchronously
   * @return Returns the higher factor
   */
  private static float resolveHigherFactor(boolean isSynchroneouslyConnected) {
    return isSynchroneouslyConnected ? HIGHER_FACTOR : HIGHER_FACTOR_FOR_ASYNC_CONNECTION;
  }
}
