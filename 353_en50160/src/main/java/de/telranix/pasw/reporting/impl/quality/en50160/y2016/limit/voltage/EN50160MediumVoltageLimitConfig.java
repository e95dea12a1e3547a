package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.voltage;

import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.IEn50160Limits;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.Limits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Limitwerte für die Spannung bei einer Mittelspannungsanlage mit verschiedenen Verhältnissen.
 *
 * 9.1 Versorgungsspannung
 *
 * Bei synchron verbundenen Netzen muss die Versorgungsspannung zu 99 % innerhalb des Bereichs von UN ± 10 % liegen,
 * bei asynchron verbundenen Netzen zu 99 % innerhalb von UN + 10 % bis UN – 15 %.
 * Zu 100 % der Zeit muss sie im Bereich UN ± 15 % liegen.
 */
public class EN50160MediumVoltageLimitConfig implements IEn50160Limits {

    private static final int                    TIMEBASE                                  = 600;

    private static final EN50160VoltageTestCase PERCENT_TEST_1                            = EN50160VoltageTestCase.Percent_99;
    private static final float                  LOWER_FACTOR_TEST_1                       = 10f;
    private static final float                  HIGHER_FACTOR_TEST_1                      = 10f;
    private static final float                  LOWER_FACTOR_FOR_ASYNC_CONNECTION_TEST_1  = 15f;
    private static final float                  HIGHER_FACTOR_FOR_ASYNC_CONNECTION_TEST_1 = 10f;

    private static final EN50160VoltageTestCase PERCENT_TEST_2                            = EN50160VoltageTestCase.Percent_100;
    private static final float                  LOWER_FACTOR_TEST_2                       = 15f;
    private static final float                  HIGHER_FACTOR_TEST_2                      = 15f;

    /**
     * Only the constructors fill this list. Index 0 holds the 99 % band and index 1 holds the 100
     * % band.
     */
    private final List<Limits>                  m_Limits_U                                = new ArrayList<>();


    /**
     * Konstruktor für Limits mit Nennspannung und Angabe, ob das Netz synchron verbunden ist.
     *
     * @param nomVoltage              Nennspannung
     * @param synchroneouslyConnected Ist das Mittelspannungsnetz synchron an ein Übertragungsnetz angeschlossen
     */
    public EN50160MediumVoltageLimitConfig(Float nomVoltage, boolean synchroneouslyConnected) {
        // Synchronously connected grids get -10/+10 %, and asynchronous ones get -15/+10 %. The
        // 100 % band is always ±15 %.
        this(nomVoltage, resolveLowerFactor(synchroneouslyConnected), resolveHigherFactor(synchroneouslyConnected));
    }

    /**
     * Konstruktor für Limits mit Nennspannung, Prozentwert unter und über der Nennspannung
     *
     * @param nomVoltage        Eine der im Standard zulässigen Spannungen
     * @param percentageBelow  Prozentwert unter der Nennspannung
     * @param percentageUpper Prozentwert über der Nennspannung
     */
    public EN50160MediumVoltageLimitConfig(Float nomVoltage, float percentageBelow, float percentageUpper) {
        // The order of these calls fixes the list order, with the 99 % band first. At 20000 V this
        // gives 18000..22000 when synchronous and 17000..22000 when asynchronous. A null
        // nomVoltage fails here when it is unboxed.
        this.saveLimit(PERCENT_TEST_1, getLower(nomVoltage, percentageBelow), getHigher(nomVoltage, percentageUpper));
        // This band is fixed at ±15 % whatever percentages were passed. For example, 20000 V gives
        // 17000..23000.
        this.saveLimit(PERCENT_TEST_2, getLower(nomVoltage, LOWER_FACTOR_TEST_2), getHigher(nomVoltage, HIGHER_FACTOR_TEST_2));
    }

    /**
     * Erzeugt ein Limit für das Spannungsband und speichert es in der Liste der Limits.
     *
     * @param percent Das Prozentmaß welches gehalten werden soll
     * @param minValue Der untere Spannungswert des Spannungsbands
     * @param maxValue Der obere Spannungswert des Spannungsbands
     */
    private void saveLimit(EN50160VoltageTestCase percent, float minValue, float maxValue) {
        // Every medium-voltage band shares the time base of 600.
        final Limits test = new Limits(percent, minValue, maxValue, TIMEBASE);
        m_Limits_U.add(test);
    }

    private float getLower(float nominalVoltage, float toSubtract) {
        return nominalVoltage - ((nominalVoltage * toSubtract) / 100f);
    }

    private float getHigher(float voltageNom, float toAdd) {
        return voltageNom + ((voltageNom * toAdd) / 100f);
    }

    @Override
    public List<Limits> getLimits() {
        // This is a read-only view of the live list, not a copy.
        return Collections.unmodifiableList(m_Limits_U);
    }

    private static float resolveLowerFactor(boolean synchroneouslyConnected) {
        return synchroneouslyConnected ? LOWER_FACTOR_TEST_1 : LOWER_FACTOR_FOR_ASYNC_CONNECTION_TEST_1;
    }

    private static float resolveHigherFactor(boolean synchroneouslyConnected) {
        return synchroneouslyConnected ? HIGHER_FACTOR_TEST_1 : HIGHER_FACTOR_FOR_ASYNC_CONNECTION_TEST_1;
    }

    /**
     * Gibt den unteren Faktor in % als Text zurück.
     *
     * @param synchroneouslyConnected gibt an, ob das Netz synchron an ein Übertragungsnetz angeschlossen ist.
     * @return Unterer Faktor in %.
     */
    public static String resolveLowerFactorString(boolean synchroneouslyConnected) {
        float value = resolveLowerFactor(synchroneouslyConnected);
        // The cast drops any fraction, so 15f becomes "15%" and 12.5f would become "12%".
        return ((int) value)+"%";
    }

    /**
     * Gibt den oberen Faktor in % als Text zurück.
     *
     * @param synchroneouslyConnected gibt an, ob das Netz synchron an ein Übertragungsnetz angeschlossen ist.
     * @return Oberer Faktor in %.
     */
    public static String resolveHigherFactorString(boolean synchroneouslyConnected) {
        float value = resolveHigherFactor(synchroneouslyConnected);
        // The int cast truncates the same way as the lower factor, so 10f becomes "10%".
        return ((int) value)+"%";
    }
}
