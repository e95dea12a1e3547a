/*
 * Converts a nominal voltage in volts to kV and, once at construction, picks one of two
 * subclass-supplied flicker limits. The in-range value applies from 0.23 to 35 kV inclusive, and
 * the other value applies to everything else, including voltages below 0.23 kV. getLimits then
 * pairs that limit with the subclass's test-case percent and timebases in a single-entry
 * unmodifiable list.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.flicker;

import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.Limits;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class AbstractEN50160FlickerLimitConfig implements IEn50160FlickerLimits {

  private static final float LOWER_BARRIER_KV = .23f;
  private static final float UPPER_BARRIER_KV = 35f;

  private final double m_Higher;

  public AbstractEN50160FlickerLimitConfig(final float nominalVoltage) {
    final float nomVoltInKV = nominalVoltage / 1000f;
    // Subclass overrides run here before the subclass constructor body, so they must rely only on
    // static constants.
    m_Higher = getHigher(nomVoltInKV);
  }

  @Override
  public List<Limits> getLimits() {
    final List<Limits> limits = Arrays.asList(new Limits(getPercent(), m_Higher, getTimebases()));
    return Collections.unmodifiableList(limits);
  }

  private boolean checkForFirstLimit(final float nomVoltageKV) {
    return nomVoltageKV >= LOWER_BARRIER_KV && nomVoltageKV <= UPPER_BARRIER_KV;
  }

  private float getHigher(final float nomVoltInKV) {
    return checkForFirstLimit(nomVoltInKV) ? getLimitForVoltageBetweenLowerAndUpperBarrier() :
           getLimitForVoltageGreaterUpperBarrier();
  }

  abstract float getLimitForVoltageBetweenLowerAndUpperBarrier();

  abstract float getLimitForVoltageGreaterUpperBarrier();

  abstract EN50160VoltageTestCase getPercent();
}
