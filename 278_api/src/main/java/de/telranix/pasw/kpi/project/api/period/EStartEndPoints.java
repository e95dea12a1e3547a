package de.telranix.pasw.kpi.project.api.period;

import java.util.function.Supplier;

/**
 * Enumeration of the selectable start and end points of a period.
 */
public enum EStartEndPoints {
    /**
     * Use date time node as start point.
     */
    FreeSelection(() -> Bundle.StartPoint_FreeSelection()),
    /**
     * This calendar year start point.
     */
    ThisYear(() -> Bundle.StartPoint_ThisYear()),
    /**
     * Last calendar year start point.
     */
    LastYear(() -> Bundle.StartPoint_LastYear()),
    /**
     * Year before last calendar year start point.
     */
    YearBeforeLastYear(() -> Bundle.StartPoint_YearBeforeLastYear()),
    /**
     * This calendar quarter start point.
     */
    ThisQuarter(() -> Bundle.StartPoint_ThisQuarter()),
    /**
     * Last calendar quartal start point.
     */
    LastQuarter(() -> Bundle.StartPoint_LastQuarter()),
    /**
     * Quartal before last calendar quartal start point.
     */
    QuarterBeforeLastQuarter(() -> Bundle.StartPoint_QuarterBeforeLastQuarter()),
    /**
     * This month start point.
     */
    ThisMonth(() -> Bundle.StartPoint_ThisMonth()),
    /**
     * Last month start point.
     */
    LastMonth(() -> Bundle.StartPoint_LastMonth()),
    /**
     * Month before last month start point.
     */
    MonthBeforeLastMonth(() -> Bundle.StartPoint_MonthBeforeLastMonth()),
    /**
     * This week start point.
     */
    ThisWeek(() -> Bundle.StartPoint_ThisWeek()),
    /**
     * Last week start point.
     */
    LastWeek(() -> Bundle.StartPoint_LastWeek()),
    /**
     * Week before last week start point.
     */
    WeekBeforeLastWeek(() -> Bundle.StartPoint_WeekBeforeLastWeek()),
    /**
     * Today start point.
     */
    Today(() -> Bundle.StartPoint_Today()),
    /**
     * Yesterday start point.
     */
    Yesterday(() -> Bundle.StartPoint_Yesterday()),
    /**
     * Day before yesterday start point.
     */
    DayBeforeYesterday(() -> Bundle.StartPoint_DayBeforeYesterday()),
    /**
     * The current 6 hours.
     */
    This6Hours(() -> Bundle.StartPoint_This6Hours(), false),
    /**
     * 6 hours before last
     */
    Last6Hours(() -> Bundle.StartPoint_Last6Hours(), false),
    /**
     * 6 hours before between last 6 hours and last 12 hours.
     */
    BeforeLast6Hours(() -> Bundle.StartPoint_BeforeLast6Hours(), false),
    /**
     * The current hour
     */
    This1Hour(() -> Bundle.StartPoint_ThisHour(), false),
    /**
     * Hour before last
     */
    Last1Hour(() -> Bundle.StartPoint_LastHour(), false),
    /**
     * Hours before last hour which is between last 1 hour and last 2 hours.
     */
    BeforeLast1Hour(() -> Bundle.StartPoint_BeforeLastHour(), false),
    /**
     * The current 15 minutes
     */
    This15Minutes(() -> Bundle.StartPoint_This15Minutes(), false),
    /**
     * 15 minutes before last
     */
    Last15Minutes(() -> Bundle.StartPoint_Last15Minutes(), false),
    /**
     * 15 minutes before between last 15 minutes and last 30 minutes.
     */
    BeforeLast15Minutes(() -> Bundle.StartPoint_BeforeLast15Minutes(), false);

    /**
     * The nice label.
     */
    private final Supplier<String> m_Label;
    /**
     * Flag that is <code>true</code> if the start point matches the day
     * boundaries.
     */
    private final boolean m_HasDayBoundary;

    /**
     * Start point constructor with day boundary.
     */
    private EStartEndPoints(Supplier<String> label) {
        // Constants that use this constructor return true from hasDayBoundary; the hour and
        // 15 minute ones use the other constructor with false.
        this(label, true);
    }

    /**
     * Start point constructor.
     */
    private EStartEndPoints(Supplier<String> label, boolean hasDayBoundary) {
        // The supplier is stored without calling it, so loading the enum does not read the bundle;
        // the text is fetched only in toString.
        m_Label = label;
        m_HasDayBoundary = hasDayBoundary;
    }

    /**
     * @return <code>true</code> if the start point matches the day boundaries.
     */
    public boolean hasDayBoundary() {
        return m_HasDayBoundary;
    }

    /**
     * Returns the localized label, not the constant name. Use name() or valueOf() to store or
     * parse a value, because this text changes with the locale. Label keys do not always match
     * constant names: This1Hour reads StartPoint.ThisHour, so renaming a constant leaves its label
     * unchanged.
     */
    @Override
    public String toString() {
        return m_Label.get();
    }
}
