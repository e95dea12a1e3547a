/*
 * Long-term flicker settings for the base class: limit 1.0 for 0.23 to 35 kV and 0.8 otherwise,
 * tested at Percent_100 over timebases 0 and 7200. For example, 20000 V gives 20 kV and thus 1.0.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.flicker;

import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;
import de.telranix.pasw.value.core.legacy.api.Values;

public class EN50160FlickerLTLimitConfig extends AbstractEN50160FlickerLimitConfig {

  private static final EN50160VoltageTestCase PERCENT = EN50160VoltageTestCase.Percent_100;
  private static final float BETWEEN_LOWER_AND_UPPER_BARRIER = 1.0f;
  private static final float GREATER_HIGHER_BARRIER = .8f;
  /**
   * getTimebases hands out this shared array itself, so a caller that writes into it changes it
   * for every instance.
   */
  private static final int[] TIMEBASES_BY_CHANGE_AND_2H =  new int[] { 0, 7200 };

  public EN50160FlickerLTLimitConfig(final float nominalVoltage) {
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
  EN50160VoltageTestCase getPercent() {
    return PERCENT;
  }

  @Override
  public Values getValue() {
    return Values.FlickerLT;
  }

  @Override
  public int[] getTimebases() {
    return TIMEBASES_BY_CHANGE_AND_2H;
  }
}
