/*
 * Builds the voltage band for low-voltage supply: the nominal voltage plus and minus ten percent,
 * checked as a 100 percent test case with a timebase of 60. The constructor computes the band once
 * and stores it as a single Limits object. getLimits hands that one object out in a read-only
 * list.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.voltage;

import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.IEn50160Limits;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.Limits;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Limitwerte für die Spannung bei einer Niederspannungsanlage
 *
 * 9.1 Versorgungsspannung
 *
 * Die Versorgungsspannung muss innerhalb des Bereichs von UN ± 10 % liegen.
 *
 */
public class EN50160LowVoltageLimitConfig implements IEn50160Limits {

    private static final EN50160VoltageTestCase PERCENT            = EN50160VoltageTestCase.Percent_100;
    private static final int                    TIMEBASE           = 60;

    private static final float                  LOWER_FOR_LOW_VOLTAGE = 10f;
    private static final float                  HIGHER_FOR_LOW_VOLTAGE = 10f;


    private final Limits                        m_Limits;


    /**
     * Konstruktor für Limits mit Nennspannung
     * @param nomVoltage Nennspannung
     */
    public EN50160LowVoltageLimitConfig(float nomVoltage) {
        // For a nominal 230 V, getLower gives 230 - 23 = 207 V and getHigher gives 230 + 23 = 253
        // V.
        m_Limits =  new Limits(PERCENT, getLower(nomVoltage, LOWER_FOR_LOW_VOLTAGE), getHigher(nomVoltage, HIGHER_FOR_LOW_VOLTAGE), TIMEBASE);
    }

    private float getLower(float nominalVoltage, float toSubtract) {
        return nominalVoltage - ((nominalVoltage * toSubtract) / 100f);
    }

    private float getHigher(float voltageNom, float toAdd) {
        return voltageNom + ((voltageNom * toAdd) / 100f);
    }

    @Override
    public List<Limits> getLimits() {
        // Each call wraps the same stored Limits object in a new fixed-size list of one element,
        // and the unmodifiable view keeps callers from changing the list.
        final List<Limits> limits = Arrays.asList(m_Limits);
        return Collections.unmodifiableList(limits);
    }
}
