/*
 * Returns localized labels for the period start points, each method reading one StartPoint key
 * through NbBundle from the resource bundle of this package. EStartEndPoints wraps these methods
 * in suppliers, so the text is looked up again on every toString call and nothing is cached here.
 */
package de.telranix.pasw.kpi.project.api.period;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * As with every method here, NbBundle throws MissingResourceException if the key is absent
     * from the bundle.
     */
    static String StartPoint_BeforeLast15Minutes() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.BeforeLast15Minutes");
    }

    static String StartPoint_BeforeLast6Hours() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.BeforeLast6Hours");
    }

    /**
     * Used by EStartEndPoints.BeforeLast1Hour, whose constant name carries a 1 that this key
     * lacks.
     */
    static String StartPoint_BeforeLastHour() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.BeforeLastHour");
    }

    static String StartPoint_DayBeforeYesterday() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.DayBeforeYesterday");
    }

    /**
     * Label for FreeSelection, the point taken from a date time node rather than from a calendar
     * range.
     */
    static String StartPoint_FreeSelection() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.FreeSelection");
    }

    static String StartPoint_Last15Minutes() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.Last15Minutes");
    }

    static String StartPoint_Last6Hours() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.Last6Hours");
    }

    /**
     * Used by EStartEndPoints.Last1Hour; the key has no 1 in it.
     */
    static String StartPoint_LastHour() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.LastHour");
    }

    static String StartPoint_LastMonth() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.LastMonth");
    }

    static String StartPoint_LastQuarter() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.LastQuarter");
    }

    static String StartPoint_LastSevenDays() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.LastSevenDays");
    }

    static String StartPoint_LastThirtyDays() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.LastThirtyDays");
    }

    static String StartPoint_LastWeek() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.LastWeek");
    }

    static String StartPoint_LastYear() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.LastYear");
    }

    static String StartPoint_MonthBeforeLastMonth() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.MonthBeforeLastMonth");
    }

    static String StartPoint_QuarterBeforeLastQuarter() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.QuarterBeforeLastQuarter");
    }

    /**
     * Used by This15Minutes, the first of the three 15-minute constants, all built with
     * hasDayBoundary false.
     */
    static String StartPoint_This15Minutes() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.This15Minutes");
    }

    static String StartPoint_This6Hours() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.This6Hours");
    }

    /**
     * Used by EStartEndPoints.This1Hour.
     */
    static String StartPoint_ThisHour() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.ThisHour");
    }

    static String StartPoint_ThisMonth() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.ThisMonth");
    }

    static String StartPoint_ThisQuarter() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.ThisQuarter");
    }

    static String StartPoint_ThisWeek() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.ThisWeek");
    }

    static String StartPoint_ThisYear() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.ThisYear");
    }

    /**
     * Today and the other day, week, month, quarter and year labels belong to constants built with
     * the one-argument constructor, so their hasDayBoundary is true.
     */
    static String StartPoint_Today() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.Today");
    }

    static String StartPoint_WeekBeforeLastWeek() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.WeekBeforeLastWeek");
    }

    static String StartPoint_YearBeforeLastYear() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.YearBeforeLastYear");
    }

    static String StartPoint_Yesterday() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.Yesterday");
    }

    /**
     * Private, so the class only holds static lookups and cannot be created from outside.
     */
    private Bundle() {
    }
}
