/*
 * Supplies the localized AverageMode labels. Each static method asks NetBeans NbBundle for one
 * key, which is resolved against a resource bundle in this class's package. AverageMode holds
 * these methods as suppliers, so a lookup runs on each toString call. The private constructor
 * keeps the class from being instantiated.
 */
package de.telranix.pasw.database.values.average;

import org.openide.util.NbBundle;

class Bundle {

    static String AvgMode_UseOriginalValues() {
        // NbBundle.getMessage throws a MissingResourceException if a key is absent from the
        // bundle, so every key named here must exist there.
        return NbBundle.getMessage(Bundle.class, "AvgMode.UseOriginalValues");
    }

    static String AvgMode_OneMinuteValue() {
        return NbBundle.getMessage(Bundle.class, "AvgMode.OneMinuteValue");
    }

    static String AvgMode_FiveMinuteValue() {
        return NbBundle.getMessage(Bundle.class, "AvgMode.FiveMinuteValue");
    }

    static String AvgMode_FifteenMinuteValue() {
        return NbBundle.getMessage(Bundle.class, "AvgMode.FifteenMinuteValue");
    }

    static String AvgMode_OneHourValue() {
        return NbBundle.getMessage(Bundle.class, "AvgMode.OneHourValue");
    }

    static String AvgMode_SixHourValue() {
        return NbBundle.getMessage(Bundle.class, "AvgMode.SixHourValue");
    }

    static String AvgMode_TwelveHourValue1() {
        return NbBundle.getMessage(Bundle.class, "AvgMode.TwelveHourValue1");
    }

    static String AvgMode_TwelveHourValue2() {
        return NbBundle.getMessage(Bundle.class, "AvgMode.TwelveHourValue2");
    }

    static String AvgMode_DayValue() {
        return NbBundle.getMessage(Bundle.class, "AvgMode.DayValue");
    }

    static String AvgMode_WeekValue() {
        return NbBundle.getMessage(Bundle.class, "AvgMode.WeekValue");
    }

    static String AvgMode_MonthValue() {
        return NbBundle.getMessage(Bundle.class, "AvgMode.MonthValue");
    }

    private Bundle() {
    }
}
