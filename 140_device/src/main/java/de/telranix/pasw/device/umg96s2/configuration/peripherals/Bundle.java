/*
 * Holds localized strings for the peripherals package; NbBundle reads each from this package's
 * Bundle properties under a fixed key, and the javadoc shows the default texts. S0OutSettings
 * picks one of the three unit labels from the selected energy type. The DIGOUT_NONE label backs
 * ConnUsageUMG96S2, and the two state labels feed CommonTranslations.
 */
package de.telranix.pasw.device.umg96s2.configuration.peripherals;

import org.openide.util.NbBundle;

class Bundle {
    private Bundle() {}

    /**
     * @return String [Impulse/kVAh]
     */
    static String Device_S0Out_kVAhPerImp() {
        return NbBundle.getMessage(Bundle.class, "Device.S0Out.kVAhPerImp");
    }

    /**
     * @return String [Impulse/kvarh]
     */
    static String Device_S0Out_kVarhPerImp() {
        return NbBundle.getMessage(Bundle.class, "Device.S0Out.kVarhPerImp");
    }

    /**
     * @return String [Impulse/kWh]
     */
    static String Device_S0Out_kWhPerImp() {
        return NbBundle.getMessage(Bundle.class, "Device.S0Out.kWhPerImp");
    }

    /**
     * @return String Not set
     */
    static String InOut2Config_NotSet() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotSet");
    }

    /**
     * @return String Invalid
     */
    static String InOut2Config_NotValid() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotValid");
    }

    /**
     * @return String No usage
     */
    static String InOutUsage_DIGOUT_NONE() {
        // The two usage keys use underscores, not dots, so the properties file must spell them the
        // same way.
        return NbBundle.getMessage(Bundle.class, "InOutUsage_DIGOUT_NONE");
    }

    /**
     * @return String S0-Out
     */
    static String InOutUsage_S0_OUT() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_S0_OUT");
    }
}
