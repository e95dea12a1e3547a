/*
 * Wraps NetBeans NbBundle lookups so each static method returns the localized text for one fixed
 * key. S0InSettings uses the two ValueMustBe texts as String.format templates with the limit as
 * argument, and uses the other texts as plain failure messages.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp.s0inconfiguration;

import org.openide.util.NbBundle;

class Bundle {

    static String Configuration_ValueMustBeHigherThan() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueMustBeHigherThan");
    }

    static String Configuration_ValueMustBeNotHigherThan() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueMustBeNotHigherThan");
    }

    static String Device_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
    }

    static String InOut2Config_NotSet() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotSet");
    }

    static String InOut2Config_NotValid() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotValid");
    }

    private Bundle() {
    }
}
