/*
 * Supplies localized display texts for the live-period choices: each static method reads one
 * "LivePeriod.*" key through NetBeans NbBundle from this package's Bundle.properties, anew on
 * every call.
 */
package de.telranix.pasw.energy.wars.rest.period;

class Bundle {

    /**
     * Every accessor has the same form; if the key is missing from the properties file,
     * NbBundle.getMessage throws MissingResourceException.
     */
    static String LivePeriod_FifteenMin() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "LivePeriod.FifteenMin");
    }

    static String LivePeriod_FiveMin() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "LivePeriod.FiveMin");
    }

    static String LivePeriod_FiveSec() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "LivePeriod.FiveSec");
    }

    static String LivePeriod_OneHour() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "LivePeriod.OneHour");
    }

    static String LivePeriod_OneMin() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "LivePeriod.OneMin");
    }

    static String LivePeriod_OneSec() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "LivePeriod.OneSec");
    }

    static String LivePeriod_TenSec() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "LivePeriod.TenSec");
    }

    private void Bundle() {
    }
}
