package de.telranix.pasw.device.core.config.ext.api.configuration;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Enum für einen Wochentag.
 */
public enum DayOfWeek {
    /**
     * Kein Tag.
     */
    NotUsed(-1),
    /**
     * Sonntag.
     */
    Sunday(Calendar.SUNDAY),
    /**
     * Montag.
     */
    Monday(Calendar.MONDAY),
    /**
     * Dienstag.
     */
    Tuesday(Calendar.TUESDAY),
    /**
     * Mittwoch.
     */
    Wednesday(Calendar.WEDNESDAY),
    /**
     * Donnerstag.
     */
    Thursday(Calendar.THURSDAY),
    /**
     * Freitag.
     */
    Friday(Calendar.FRIDAY),
    /**
     * Samstag.
     */
    Saturday(Calendar.SATURDAY);

    /**
     * Die Calendar-Konstante für den Tag.
     */
    private int m_CalendarEquiv;
    /**
     * Der Locale, der für die Namen gilt.
     */
    private Locale m_Locale;
    /**
     * Die Namen der Wochentage.
     */
    private String[] m_Days;
    /**
     * Die Kurznamen der Wochentage.
     */
    private String[] m_DaysShort;

    /**
     * Erzeugt einen DayOfWeek mit dem Calendar-Äquivalent.
     *
     * @param calEquiv Das Calendar-Äquivalent.
     */
    private DayOfWeek(int calEquiv) {
        m_CalendarEquiv = calEquiv;
    }

    /**
     * Liefert das Calendar-Äquivalent.
     *
     * @return Das Calendar-Äquivalent.
     */
    public int getCalendarEquivalent() {
        return m_CalendarEquiv;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public synchronized String toString() {
        String result = "";
        // -1 marks NotUsed, which has no Calendar index, so it gets its own bundle text instead of
        // an array lookup.
        if (m_CalendarEquiv == -1) {
            result = Bundle.SchaltUhrConfig_DayOfWeek_NotUsed();
        } else {
            // The names are cached per constant and reloaded only when the default locale changes.
            // m_Locale starts null, so the first call always loads, and both arrays are refreshed
            // together for toString and getShortDayName.
            if (!Locale.getDefault().equals(m_Locale)) {
                DateFormatSymbols dfs = DateFormatSymbols.getInstance(Locale.getDefault());
                m_Locale = Locale.getDefault();
                m_Days = dfs.getWeekdays();
                m_DaysShort = dfs.getShortWeekdays();
            }
            // The DateFormatSymbols weekday arrays are indexed by the Calendar constants, so the
            // value indexes them directly; for example Monday is 2 and gets m_Days[2].
            result = m_Days[m_CalendarEquiv];
        }
        return result;
    }

    /**
     * Liefert den Kurznamen des Wochentages
     *
     * @return Die kurze Version des Wochentagsnamens
     */
    public synchronized String getShortDayName() {
        String result = "";
        if (m_CalendarEquiv == -1) {
            result = Bundle.SchaltUhrConfig_DayOfWeek_NotUsed();
        } else {
            if (!Locale.getDefault().equals(m_Locale)) {
                DateFormatSymbols dfs = DateFormatSymbols.getInstance(Locale.getDefault());
                m_Locale = Locale.getDefault();
                m_Days = dfs.getWeekdays();
                m_DaysShort = dfs.getShortWeekdays();
            }
            // This uses the same cache and index rule as toString, but reads the short-name array.
            result = m_DaysShort[m_CalendarEquiv];
        }
        return result;
    }
}
