package de.telranix.pasw.time.configuration.api;

import de.telranix.pasw.time.core.api.Period;

import java.util.function.Supplier;

/**
 * Vordefinierte oder individuelle Zeitbereiche, die in einem {@link ITimePeriodConfigItem} ausgewählt werden können.
 *
 * @see ITimePeriodConfigItem
 * @see ITimePeriodSubConfig
 */
public enum TimeRange {

    /**
     * Die letzten 7 Tage.
     */
    Last7Days(7, Period.Day, Bundle::TimeRange_Last7Days),

    /**
     * Die letzten 14 Tage.
     */
    Last14Days(14, Period.Day, Bundle::TimeRange_Last14Days),

    /**
     * Die letzten 30 Tage.
     */
    Last30Days(30, Period.Day, Bundle::TimeRange_Last30Days),

    /**
     * Der aktuelle Tag.
     */
    Today(0, Period.Day, Bundle::TimeRange_DisplayNameToday),

    /**
     * Der Vortag.
     */
    Yesterday(1, Period.Day, Bundle::TimeRange_DisplayNameYesterday),

    /**
     * Der Tag vor dem Vortag.
     */
    DayBeforeYesterDay(2, Period.Day, Bundle::TimeRange_DisplayNameDayBeforeYesterday),

    /**
     * Ein frei wählbarer vergangener Tag.
     */
    ArbitraryPastDay(1, Period.Day, Bundle::TimeRange_Arbitrary_Day),

    /**
     * Die aktuelle Woche.
     */
    ThisWeek(0, Period.Week, Bundle::TimeRange_Current_Week),

    /**
     * Die letzte Woche.
     */
    LastWeek(1, Period.Week, Bundle::TimeRange_Last_Week),

    /**
     * Eine frei wählbare vergangene Woche.
     */
    ArbitraryPastWeek(2, Period.Week, Bundle::TimeRange_Arbitrary_Week),

    /**
     * Der aktuelle Monat.
     */
    ThisMonth(0, Period.Month, Bundle::TimeRange_Current_Month),

    /**
     * Der letzte Monat.
     */
    LastMonth(1, Period.Month, Bundle::TimeRange_Last_Month),

    /**
     * Ein frei wählbarer vergangener Monat.
     */
    ArbitraryPastMonth(2, Period.Month, Bundle::TimeRange_Arbitrary_Month),

    /**
     * Das aktuelle Quartal.
     */
    ThisQuarter(0, Period.Quarter, Bundle::TimeRange_Current_Quarter),

    /**
     * Das letzte Quartal.
     */
    LastQuarter(1, Period.Quarter, Bundle::TimeRange_Last_Quarter),

    /**
     * Ein frei wählbares vergangenes Quartal.
     */
    ArbitraryPastQuarter(2, Period.Quarter, Bundle::TimeRange_Arbitrary_Quarter),

    /**
     * Das aktuelle Jahr.
     */
    ThisYear(0, Period.Year, Bundle::TimeRange_Current_Year),

    /**
     * Das letzte Jahr.
     */
    LastYear(1, Period.Year, Bundle::TimeRange_Last_Year),

    /**
     * Das aktuelle und das letzte Jahr.
     */
    ThisAndLastYear(1, Period.Biennial, Bundle::TimeRange_Current_ThisAndLastYear),

    /**
     * Ein frei wählbares vergangenes Jahr.
     */
    ArbitraryPastYear(2, Period.Year, Bundle::TimeRange_Arbitrary_Year),

    /**
     * Individuell konfigurierter Zeitbereich, ohne Periode und Anzahl zurückzurechnender Perioden.
     */
    IndividualTimerange(null, null, Bundle::TimeRange_DisplayNameIndividualTimeRange);

    /**
     * Anzahl der zurückzurechnenden Perioden.<br>
     * Bsp: {@code Today} hat hier eine 0.
     */
    private final Integer m_PeriodsToCountBack;

    /**
     * {@link Period} des definierten Zeitraums.
     */
    private final Period m_Period;

    /**
     * Liefert den anzuzeigenden Namen.
     */
    private final Supplier<String> m_DisplayName;

    /**
     * Konstruiert einen {@link TimeRange}.
     *
     * @param periodsToCountBack Anzahl der zurückzurechnenden Perioden, {@code null} für
     *                           {@link TimeRange#IndividualTimerange}.
     * @param period             {@link Period} des Zeitraums, {@code null} für {@link TimeRange#IndividualTimerange}.
     * @param displayName        Liefert den anzuzeigenden Namen.
     */
    private TimeRange(Integer periodsToCountBack, Period period, Supplier<String> displayName) {
        // Count and period are null together, and only for IndividualTimerange; every other
        // constant sets both. A count of 0 selects the current period, e.g. Today or ThisWeek, and
        // 1 the one before, e.g. Yesterday or LastWeek.
        m_PeriodsToCountBack = periodsToCountBack;
        m_Period = period;
        // Display names are held as suppliers, so initializing the enum does not touch the
        // resource bundle. The text is loaded only when it is asked for.
        m_DisplayName = displayName;
    }

    /**
     * Gibt die Anzahl der zurückzurechnenden Perioden zurück.
     *
     * @return Anzahl der zurückzurechnenden Perioden, {@code null} für {@link TimeRange#IndividualTimerange}.
     */
    public Integer getPeriodsToCountBack() {
        // Returns a boxed Integer. Unboxing it into an int throws NullPointerException for
        // IndividualTimerange, so check for that constant or for null first.
        return m_PeriodsToCountBack;
    }

    /**
     * Gibt die {@link Period} dieser {@link TimeRange} zurück.
     *
     * @return {@link Period}, {@code null} für {@link TimeRange#IndividualTimerange}.
     */
    public Period getPeriod() {
        // Null for IndividualTimerange. A switch on the returned Period throws
        // NullPointerException in that case.
        return m_Period;
    }

    /**
     * Gibt den anzuzeigenden Namen zurück.
     *
     * @return Anzuzeigender Name.
     */
    public String getDisplayName() {
        // The supplier calls NbBundle on every invocation, so the name follows the locale current
        // at call time and is not cached in the constant.
        return m_DisplayName.get();
    }

}
