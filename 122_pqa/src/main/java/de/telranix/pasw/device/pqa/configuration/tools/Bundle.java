package de.telranix.pasw.device.pqa.configuration.tools;

import org.openide.util.NbBundle;

/**
 * Message lookup for this package via NbBundle. Each key must exist in the package resource
 * bundle, or NbBundle.getMessage throws MissingResourceException.
 */
class Bundle {

    /**
     * @return the String which maps to key "Configuration.NoValueSpecified"
     */
    static String Configuration_NoValueSpecified() {
        return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
    }

    /**
     * @return the String which maps to key "Configuration.ValueOutOfRange"
     */
    static String Configuration_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
    }

    /**
     * @return the String which maps to key "Device.Config.InvalidValue"
     */
    static String Device_Config_InvalidValue() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
    }

    /**
     * Only static accessors, so instances are blocked.
     */
    private Bundle() {
    }
}
