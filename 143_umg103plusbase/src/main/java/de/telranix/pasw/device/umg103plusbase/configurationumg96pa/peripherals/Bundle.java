/*
 * Supplies this package's localized texts: each static method looks up one fixed key in the
 * package's Bundle.properties through NbBundle and returns that message.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals;

import org.openide.util.NbBundle;

/**
 * {@link Bundle} encapsulates resource bundle access to the Bundle.properties file of this package.
 */
class Bundle {

    static String Configuration_DigitalInput_StringRestrictions() {
        // NbBundle resolves the key from Bundle.class's package and throws
        // MissingResourceException if the properties file lacks it, so each key here must match an
        // entry there.
        return NbBundle.getMessage(Bundle.class, "Configuration.DigitalInput.StringRestrictions");
    }

    static String Configuration_DigitalInput_StringTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.DigitalInput.StringTooLong");
    }

    static String Configuration_InputOnlyInWholeNumber() {
        return NbBundle.getMessage(Bundle.class, "Configuration.InputOnlyInWholeNumber");
    }

    static String Device_Configuration_TimeUnitSecond() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.TimeUnitSecond");
    }

    /**
     * A new text needs both a method here and its key in Bundle.properties.
     */
    static String Device_S0Out_kVarhImp() {
        return NbBundle.getMessage(Bundle.class, "Device.S0Out.kVarhImp");
    }

    static String Device_S0Out_kWhImp() {
        return NbBundle.getMessage(Bundle.class, "Device.S0Out.kWhImp");
    }

    private void Bundle() {
    }
}
