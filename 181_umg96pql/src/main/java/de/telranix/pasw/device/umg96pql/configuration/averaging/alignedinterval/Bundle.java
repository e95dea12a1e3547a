/*
 * Message lookup helpers for this package. Each method fetches the localized text for one key from
 * the package's resource bundle through NbBundle, so every key string must match an entry in that
 * bundle. The private constructor prevents instances.
 */
package de.telranix.pasw.device.umg96pql.configuration.averaging.alignedinterval;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_AlignedInterval_AveragingTimes() {
        return NbBundle.getMessage(Bundle.class, "Device.AlignedInterval.AveragingTimes");
    }

    static String TimeBaseValue_Timebase10Minutes() {
        return NbBundle.getMessage(Bundle.class, "TimeBaseValue.Timebase10Minutes");
    }

    static String TimeBaseValue_Timebase15Minutes() {
        return NbBundle.getMessage(Bundle.class, "TimeBaseValue.Timebase15Minutes");
    }

    static String TimeBaseValue_Timebase1Minute() {
        return NbBundle.getMessage(Bundle.class, "TimeBaseValue.Timebase1Minute");
    }

    static String TimeBaseValue_Timebase5Minutes() {
        return NbBundle.getMessage(Bundle.class, "TimeBaseValue.Timebase5Minutes");
    }

    private Bundle() {
    }

}
