/*
 * Supplies localized texts for the time-range configuration through static accessors, each of
 * which passes one fixed key to NbBundle.getMessage with Bundle.class as anchor. NbBundle resolves
 * that key against the Bundle properties resource in this package and the current locale. The
 * lookup runs anew on every call, so TimeRange, which holds these methods as Supplier references,
 * gets its display name only when getDisplayName is called. A key absent from the resource makes
 * the lookup throw MissingResourceException rather than return null.
 */
package de.telranix.pasw.time.configuration.api;

import org.openide.util.NbBundle;

/**
 * Package-private, so only types of this package, such as TimeRange, can reach these texts.
 */
class Bundle {

    /**
     * Each method name is its key with dots turned into underscores, so renaming a key means
     * changing both the properties file and this method.
     */
    static String SelectablePeriod_UserDefined() {
        return NbBundle.getMessage(Bundle.class, "SelectablePeriod.UserDefined");
    }

    static String TimeConfigError_Invalid_EndDate() {
        return NbBundle.getMessage(Bundle.class, "TimeConfigError.Invalid.EndDate");
    }

    static String TimeConfigError_Invalid_StartDate() {
        return NbBundle.getMessage(Bundle.class, "TimeConfigError.Invalid.StartDate");
    }

    static String TimeConfigError_StartDateBeforeEndDate() {
        return NbBundle.getMessage(Bundle.class, "TimeConfigError.StartDateBeforeEndDate");
    }

    /**
     * The Arbitrary texts back the ArbitraryPast constants of TimeRange, one per period from day
     * to year.
     */
    static String TimeRange_Arbitrary_Day() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Arbitrary.Day");
    }

    static String TimeRange_Arbitrary_Month() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Arbitrary.Month");
    }

    static String TimeRange_Arbitrary_Quarter() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Arbitrary.Quarter");
    }

    static String TimeRange_Arbitrary_Week() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Arbitrary.Week");
    }

    static String TimeRange_Arbitrary_Year() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Arbitrary.Year");
    }

    static String TimeRange_Current_Month() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Current.Month");
    }

    static String TimeRange_Current_Quarter() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Current.Quarter");
    }

    /**
     * Names TimeRange.ThisAndLastYear, whose period is Biennial rather than Year.
     */
    static String TimeRange_Current_ThisAndLastYear() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Current.ThisAndLastYear");
    }

    static String TimeRange_Current_Week() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Current.Week");
    }

    static String TimeRange_Current_Year() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Current.Year");
    }

    static String TimeRange_DisplayNameDayBeforeYesterday() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.DisplayNameDayBeforeYesterday");
    }

    /**
     * Names TimeRange.IndividualTimerange, the only constant with null period and count.
     */
    static String TimeRange_DisplayNameIndividualTimeRange() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.DisplayNameIndividualTimeRange");
    }

    static String TimeRange_DisplayNameToday() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.DisplayNameToday");
    }

    static String TimeRange_DisplayNameYesterday() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.DisplayNameYesterday");
    }

    static String TimeRange_Last14Days() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Last14Days");
    }

    static String TimeRange_Last30Days() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Last30Days");
    }

    static String TimeRange_Last7Days() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Last7Days");
    }

    static String TimeRange_Last_Month() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Last.Month");
    }

    static String TimeRange_Last_Quarter() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Last.Quarter");
    }

    static String TimeRange_Last_Week() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Last.Week");
    }

    static String TimeRange_Last_Year() {
        return NbBundle.getMessage(Bundle.class, "TimeRange.Last.Year");
    }

    /**
     * No instances are needed, since every member is static.
     */
    private Bundle() {
    }
}
