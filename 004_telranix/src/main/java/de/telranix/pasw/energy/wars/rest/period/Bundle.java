/*
 * Static accessors that look up localized labels for the live period choices through NetBeans
 * NbBundle. Each one returns the message stored under one fixed key in the resource bundle
 * resolved relative to this class's package.
 */
package de.telranix.pasw.energy.wars.rest.period;

import org.openide.util.NbBundle;

/**
 * NbBundel access methode.
 */
@SuppressWarnings("ClassWithoutLogger")
class Bundle {

    /**
     * Each accessor resolves its message at call time, so a missing key surfaces as a
     * MissingResourceException only when that label is first requested.
     */
    static String LivePeriod_FifteenMin() {
        return NbBundle.getMessage(Bundle.class, "LivePeriod.FifteenMin");
    }

    static String LivePeriod_FiveMin() {
        return NbBundle.getMessage(Bundle.class, "LivePeriod.FiveMin");
    }

    static String LivePeriod_FiveSec() {
        return NbBundle.getMessage(Bundle.class, "LivePeriod.FiveSec");
    }

    static String LivePeriod_OneHour() {
        return NbBundle.getMessage(Bundle.class, "LivePeriod.OneHour");
    }

    static String LivePeriod_OneMin() {
        return NbBundle.getMessage(Bundle.class, "LivePeriod.OneMin");
    }

    static String LivePeriod_OneSec() {
        return NbBundle.getMessage(Bundle.class, "LivePeriod.OneSec");
    }

    static String LivePeriod_TenSec() {
        return NbBundle.getMessage(Bundle.class, "LivePeriod.TenSec");
    }

    /**
     * Private constructor keeps this holder of static methods from being instantiated.
     */
    private Bundle() {
    }
}
