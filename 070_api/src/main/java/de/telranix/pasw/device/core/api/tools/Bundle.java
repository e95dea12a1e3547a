/*
 * Gives typed static access to the localized strings of this package, each method reading one key
 * from the package's Bundle.properties through NbBundle.getMessage. The accessors that take p1
 * pass it as an argument that the message can substitute into its placeholder. DateScaleEnum reads
 * the DateScaleEnum and CalendarWeek entries while building its constants, and its duration
 * formatter reads the PASW unit entries.
 */
package de.telranix.pasw.device.core.api.tools;

import org.openide.util.NbBundle;

/**
 * A key missing from the resource bundle makes its accessor throw MissingResourceException when
 * called, not at compile time, so keys here and in the properties file must be kept in step.
 */
class Bundle {

    /**
     * DateScaleEnum concatenates this text in front of %02d and uses the result as a format
     * string, so a percent sign in the translated text would be read as a format specifier there.
     */
    static String CalendarWeek() {
        return NbBundle.getMessage(Bundle.class, "CalendarWeek");
    }

    /**
     * The plain unit names become the labels of the full-range DateScaleEnum constants; they are
     * read once, during that enum's class initialization, and stored in final fields, so a later
     * locale change does not alter them.
     */
    static String DateScaleEnum_Day() {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.Day");
    }

    static String DateScaleEnum_Hour() {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.Hour");
    }

    static String DateScaleEnum_MicroSecond() {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.MicroSecond");
    }

    static String DateScaleEnum_MilliSecond() {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.MilliSecond");
    }

    static String DateScaleEnum_Minute() {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.Minute");
    }

    static String DateScaleEnum_Month() {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.Month");
    }

    static String DateScaleEnum_NanoSecond() {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.NanoSecond");
    }

    static String DateScaleEnum_Second() {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.Second");
    }

    static String DateScaleEnum_Week() {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.Week");
    }

    /**
     * The argument is substituted into the message, for example 12 for Hour12 and 6 for Hour6, so
     * the translated text needs a placeholder for the number to appear at all.
     */
    static String DateScaleEnum_XHours(Object p1) {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.XHours", p1);
    }

    static String DateScaleEnum_XMicroSeconds(Object p1) {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.XMicroSeconds", p1);
    }

    static String DateScaleEnum_XMilliSeconds(Object p1) {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.XMilliSeconds", p1);
    }

    static String DateScaleEnum_XMinutes(Object p1) {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.XMinutes", p1);
    }

    static String DateScaleEnum_XNanoSeconds(Object p1) {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.XNanoSeconds", p1);
    }

    static String DateScaleEnum_XSeconds(Object p1) {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.XSeconds", p1);
    }

    static String DateScaleEnum_XYears(Object p1) {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.XYears", p1);
    }

    static String DateScaleEnum_Year() {
        return NbBundle.getMessage(Bundle.class, "DateScaleEnum.Year");
    }

    /**
     * DateScaleEnum.formatlengthString appends these unit strings directly after the number, and
     * no separator is added in code, so any space must come from the translated text.
     */
    static String PASW_days() {
        return NbBundle.getMessage(Bundle.class, "PASW.days");
    }

    static String PASW_hours() {
        return NbBundle.getMessage(Bundle.class, "PASW.hours");
    }

    static String PASW_microseconds() {
        return NbBundle.getMessage(Bundle.class, "PASW.microseconds");
    }

    static String PASW_milliseconds() {
        return NbBundle.getMessage(Bundle.class, "PASW.milliseconds");
    }

    static String PASW_minutes() {
        return NbBundle.getMessage(Bundle.class, "PASW.minutes");
    }

    static String PASW_seconds() {
        return NbBundle.getMessage(Bundle.class, "PASW.seconds");
    }

    /**
     * Each call performs its own lookup through NbBundle; no string is held in this class.
     */
    static String StartPoint_DayBeforeYesterday() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.DayBeforeYesterday");
    }

    static String StartPoint_FreeSelection() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.FreeSelection");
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

    static String StartPoint_Today() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.Today");
    }

    static String StartPoint_Unlimited() {
        return NbBundle.getMessage(Bundle.class, "StartPoint.Unlimited");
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
     * Private so the class serves only as a holder of static accessors.
     */
    private Bundle() {
    }
}
