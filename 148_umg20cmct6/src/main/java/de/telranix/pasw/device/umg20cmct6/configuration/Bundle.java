/*
 * Static accessors that look up localized message texts by key through NbBundle, resolving them
 * against this package's resource bundle on each call; the private constructor keeps the class
 * from being instantiated.
 */
package de.telranix.pasw.device.umg20cmct6.configuration;

import org.openide.util.NbBundle;

// CHECKSTYLE OFF
@SuppressWarnings({"all"})
class Bundle {

    static String UMG20CM_DelayTimeUnit_MilliSeconds() {
        return NbBundle.getMessage(Bundle.class, "UMG20CM.DelayTimeUnit.MilliSeconds");
    }

    static String UMG20CM_DelayTime_NotDivisibleBy10milliSeconds() {
        return NbBundle.getMessage(Bundle.class, "UMG20CM.DelayTime.NotDivisibleBy10milliSeconds");
    }

    private Bundle() {
    }
}
// CHECKSTYLE ON
