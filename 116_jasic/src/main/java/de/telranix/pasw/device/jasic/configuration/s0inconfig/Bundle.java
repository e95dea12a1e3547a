package de.telranix.pasw.device.jasic.configuration.s0inconfig;

import org.openide.util.NbBundle;

/**
 * Static accessors for this package's localized messages. Each one looks up its key relative to
 * Bundle.class, so the key must exist in this package's resource bundle.
 */
class Bundle {

    /**
     * S0 restriction string
     * @return the localized string
     */
    static String Configuration_DigitalInput_StringRestrictions() {
        return NbBundle.getMessage(Bundle.class, "Configuration,DigitalInput.StringRestrictions");
    }

    /**
     * S0 too long string
     * @return the localized string
     */
    static String Configuration_DigitalInput_StringTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.DigitalInput.StringTooLong");
    }

    /**
     * S0 value out of range
     * @return the localized string
     */
    static String Configuration_DigitalInput_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.DigitalInput.ValueOutOfRange");
    }

    /**
     * No value set
     * @return the localized string
     */
    static String Device_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
    }

    /**
     * Describes no value was set.
     *
     * @return the localized string
     */
    static String InOut2Config_NotSet() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotSet");
    }
    /**
     * Describes the value is not valid in the given context.
     *
     * @return the localized string
     */
    static String InOut2Config_NotValid() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotValid");
    }

    /**
     * Only static lookups, so no instances are created.
     */
    private Bundle() {
    }
}
