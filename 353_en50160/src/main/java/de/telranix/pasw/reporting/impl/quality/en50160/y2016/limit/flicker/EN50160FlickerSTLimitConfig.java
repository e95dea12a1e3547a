/*
 * Short-term flicker settings for the base class: limit 1.2 for 0.23 to 35 kV and 1.0 otherwise,
 * tested at Percent_95 over timebases 0 and 600. For example, 110000 V gives 110 kV, which is
 * above 35, and thus 1.0.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.flicker;

import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;
import de.telranix.pasw.value.core.legacy.api.Values;

public class EN50160FlickerSTLimitConfig extends AbstractEN50160FlickerLimitConfig {

  private static final EN50160VoltageTestCase PERCENT = EN50160VoltageTestCase.Percent_95;
  private static final float BETWEEN_LOWER_AND_UPPER_BARRIER = 1.2f;
  private static final float GREATER_HIGHER_BARRIER = 1f;
  /**
   * getTimebases returns this array as is and all instances share it, so callers must not write
   * into it.
   */
  private static final int[] TIMEBASES_BY_CHANGE_AND_10M =  new int[] { 0, 600 };

  public EN50160FlickerSTLimitConfig(final float nominalVoltage) {
    super(nominalVoltage);
  }

  @Override
  float getLimitForVoltageBetweenLowerAndUpperBarrier() {
    return BETWEEN_LOWER_AND_UPPER_BARRIER;
  }

  @Override
  float getLimitForVoltageGreaterUpperBarrier() {
    return GREATER_HIGHER_BARRIER;
  }

  @Override
  public EN50160VoltageTestCase getPercent() {
    return PERCENT;
  }

  @Override
  public Values getValue() {
    return Values.FlickerST;
  }

  @Override
  public int[] getTimebases() {
    return TIMEBASES_BY_CHANGE_AND_10M;
  }
}
