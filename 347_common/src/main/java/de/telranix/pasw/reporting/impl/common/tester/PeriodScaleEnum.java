package de.telranix.pasw.reporting.impl.common.tester;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * <code>PeriodScaleEnum</code> Dient um die Zugehörige Zeitraffurenberechnung durchzuführen.
 *
 */
public enum PeriodScaleEnum {
    /**
     * The offset counts steps of the chosen date scale. Last moves one step back, and the others
     * stay at the current step.
     */
    This (0),
    Last (-1),
    PreviousYear (0),
    FreeSelection (0);

    /**
     * Offset um den berechnet wird
     */
    private final int m_Offset;

    /**
     * Vorgegebene aktuelle Zeit in Nanosekunden, 0 wenn die Systemzeit verwendet wird.
     */
    private long m_CurrentTime = 0;

    /**
     * Konstruktor mit der Eigenschaft
     * @param offset um das gerechnet wird
     */
    PeriodScaleEnum(int offset) {
        m_Offset = offset;
    }


    /**
     * Liefert die momentane aktuelle Zeit in Nanosekunden
     *
     * @return Zeit in Nanosekunden
     */
    private long currentTimeInNanos() {
        // Enum constants are single shared instances, so a time set here applies to every user of
        // this constant until it is reset to 0.
        if (m_CurrentTime != 0) {
            // Teste Modus
            return m_CurrentTime;
        }
        // Milliseconds times 1,000,000 give nanoseconds. For example, 1,500 ms becomes
        // 1,500,000,000 ns.
        return System.currentTimeMillis() * 1000000;
    }


    /**
     * Berechnet den startZeitpunkt für die Angegebene skale und die Eigenschaft
     *
     * @param dse DateScale
     * @return Zeitpunkt
     */
    public long calcStartLater(final DateIntervalEnum dse) {
        final long tmpDate = DateScaleEnum.roundDown(dse.getDateScale(), currentTimeInNanos());
        // The Later variants never apply preLast.
        return dateCalcHelper(dse, tmpDate, false);
    }


    /**
     * Berechnet den Endzeitpunkt für die Angegebene skale und die Eigenschaft
     *
     * @param dse DateScale
     * @return Zeitpunkt
     */
    public long calcEndLater(final DateIntervalEnum dse) {
        final long tmpDate = DateScaleEnum.roundUp(dse.getDateScale(), currentTimeInNanos());
        return dateCalcHelper(dse, tmpDate, false);
    }


    /**
     * Berechnet den startZeitpunkt für die Angegebene skale und die Eigenschaft
     *
     * @param dse DateScale
     * @param preLast Dient ob dar letzte Zeit um 1 zurückgerechnet werden soll
     *
     * @return Zeitpunkt
     */
    public long calcStartEarlier(final DateIntervalEnum dse, boolean preLast) {
        final long tmpDate = DateScaleEnum.roundDown(dse.getDateScale(), currentTimeInNanos());
        return dateCalcHelper(dse, tmpDate, preLast);
    }


    /**
     * Berechnet den Endzeitpunkt für die Angegebene skale und die Eigenschaft
     *
     * @param dse DateScale
     * @return Zeitpunkt
     */
    public long calcEndEarlier(final DateIntervalEnum dse, boolean preLast) {
        final long tmpDate = DateScaleEnum.roundUp(dse.getDateScale(), currentTimeInNanos());
        return dateCalcHelper(dse, tmpDate, preLast);
    }


    /**
     * Dient als Helferklasse um die Änderung des Zeitstempel durchzuführen.
     *
     * @param die DateInternalEnum, Zeitraffur.
     * @param date Zeitpunkt auf dem gearbeitet werden soll.
     * @param preLast ob letzte Intervall um 1 reduziert werden soll.
     * @return Zeitpunkt.
     */
    private long dateCalcHelper(final DateIntervalEnum die, final long date, boolean preLast) {
        final DateScaleEnum dateScale = die.getDateScale();
        int resultOffset;
        // preLast goes one more step back. For Last that makes the offset -2.
        final int startOffset = preLast ? m_Offset - 1 : m_Offset;

        switch (this) {
            case PreviousYear:
                switch (die) {
                    case Day:
                        // Welche Offset lt. des Tages ?
                        final Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                        cal.setTimeInMillis(date / 1000000);
                        cal.add(Calendar.YEAR, -1);
                        // Erzeuge ein Offset für Tag !
                        final int daysPerYear = (int) Math.round((date / 1000000 - cal.getTimeInMillis()) / 86400000.0);
                        // The number of days from the same date one year earlier up to this date,
                        // 365 or 366 when the span contains a leap day.
                        resultOffset = startOffset - daysPerYear;
                        break;
                    case Week:
                        // A year is taken as 52 weeks or 12 months back from the adjusted offset.
                        resultOffset = startOffset - 52;
                        break;
                    case Month:
                        resultOffset = startOffset - 12;
                        break;
                    // For PreviousYear, other scales get offset 0.
                    default:
                        resultOffset = 0;
                }
                break;
            default:
                resultOffset = startOffset;
        }

        // Bei This wird der gerundete Zeitpunkt direkt verwendet.
        long calcDate;

        switch (this) {
            case This:
                // This always returns the rounded date itself, ignoring the offset and preLast.
                calcDate = date;
                break;
            default:
                calcDate = dateScale.getNextValue(date, resultOffset);
        }
        return calcDate;
    }


    /**
     * Setzt die Aktuelle Zeit als „Nano“
     *
     * @param currentTime Nanos
     */
    void setCurrentTime(final long currentTime) {
        m_CurrentTime = currentTime;
    }
}
