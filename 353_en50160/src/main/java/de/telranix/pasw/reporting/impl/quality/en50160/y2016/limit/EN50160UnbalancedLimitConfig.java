/*
 * Defines one fixed unbalance limit for EN 50160 2016: the 100 % case with a higher limit of 2, no
 * lower limit (NaN) and a 600 s timebase, held in a list shared by the class.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit;

import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EN50160UnbalancedLimitConfig implements IEn50160Limits {

  private static final double HIGHER = 2d;
  private static final int TIMEBASE = 1 * 60 * 10; // 10 minutes
  private static final EN50160VoltageTestCase PERCENT = EN50160VoltageTestCase.Percent_100;
  private static final List<Limits> LIMITS = Arrays.asList(new Limits(PERCENT, HIGHER, TIMEBASE));

  /**
   * Getter method
   * @return Unmodifiable list of Limits
   */
  @Override
  public List<Limits> getLimits() {
    // Wraps the fixed-size list again so callers cannot replace its element.
    return Collections.unmodifiableList(LIMITS);
  }
}
