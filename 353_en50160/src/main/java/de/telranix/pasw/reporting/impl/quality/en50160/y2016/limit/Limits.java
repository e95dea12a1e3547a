package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit;

import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;

/**
 * Bound to a test case, plus optional lower and upper bounds (NaN when unset) and one or more
 * timebases in seconds.
 */
public class Limits {

  private final EN50160VoltageTestCase m_Percent;
  private final double m_Lower;
  private final double m_Higher;
  private final int[] m_Timebases;

  /**
   * @param percent Desired percent case
   * @param lower Lower limit.
   * @param higher Higher limit.
   * @param timebases The timebases to use for this test.
   */
  public Limits(EN50160VoltageTestCase percent, double lower, double higher, int... timebases) {

    m_Percent = percent;
    m_Lower = lower;
    m_Higher = higher;

    // The array is stored and later returned as passed, not copied, so callers must not modify it.
    m_Timebases = timebases;
  }

  /**
   *
   * @param percent Desired percent case
   * @param timebases Desired timebases
   */
  public Limits(EN50160VoltageTestCase percent, int... timebases) {
    // Both bounds NaN. A lone int after the percent resolves here as a timebase, not as a bound.
    this(percent, Double.NaN, Double.NaN, timebases);
  }

  /**
   *
   * @param percent Desired percent case
   * @param higher Desired higher limit
   * @param timebases Desired timebases
   */
  public Limits(EN50160VoltageTestCase percent, double higher, int... timebases) {
    // For (percent, double, int), overload resolution picks this constructor over the
    // four-argument one, so the int stays a timebase.
    this(percent, Double.NaN, higher, timebases);
  }

  /**
   * Getter method for percent object
   * @return Current percent object
   */
  public EN50160VoltageTestCase getPercent() {
    return m_Percent;
  }

  /**
   * Getter method for lower limit
   * @return Lower limit value
   */
  public double getLower() {
    return m_Lower;
  }

  /**
   * Getter method for higher limit
   * @return Higher limit value
   */
  public double getHigher() {
    return m_Higher;
  }

  /**
   * Getter method for timebases
   * @return Current timebases
   */
  public int[] getTimebases() {
    return m_Timebases;
  }

  /**
   * Getter method for single timebase
   * @return Timebase value
   * @throws IllegalArgumentException if there is not exactly one timebase
   */
  public int getTimebase() {
    // Also throws for an empty array, which is what a Limits built with no timebase arguments
    // holds.
    if (m_Timebases.length == 1) {
      return m_Timebases[0];
    }
    throw new IllegalArgumentException("Only use for EXACTLY 1 timebase!");
  }
}
