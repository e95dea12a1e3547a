package de.telranix.pasw.device.pqa.configuration.digitalin;

import org.openide.util.NbBundle;

/**
 * A class for accessing the localisation resource bundle.
 */
class Bundle {

    // Class is not intended to be instanced
    private Bundle() {
    }

    /**
     * Every key must exist in this package's Bundle resource. NbBundle.getMessage throws
     * MissingResourceException for a missing key.
     */
    static String Configuration_DigitalInput_PulseWeightOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.DigitalInput.PulseWeightOutOfRange");
    }

    /**
     * Shown on the pulse weight when it is 0 while a user-defined type name is set.
     */
    static String Configuration_DigitalInput_PulseWeightZero() {
        return NbBundle.getMessage(Bundle.class, "Configuration.DigitalInput.PulseWeightZero");
    }

    static String Configuration_DigitalInput_StringRestrictions() {
        return NbBundle.getMessage(Bundle.class, "Configuration.DigitalInput.StringRestrictions");
    }

    static String Configuration_DigitalInput_StringTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.DigitalInput.StringTooLong");
    }

    /**
     * Localized String for Device: Digital Inputs
     *
     * @return the displayed string
     */
    static String Device_DigitalInputs() {
        // Used as the display name of DigitalInputConfiguration.
        return NbBundle.getMessage(Bundle.class, "Device.DigitalInputs");
    }

    /**
     * Localized String for InOut2Config: not set
     *
     * @return the displayed string
     */
    static String InOut2Config_NotSet() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotSet");
    }

    /**
     * Localized String for InOut2Config: not valid
     *
     * @return the displayed string
     */
    static String InOut2Config_NotValid() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotValid");
    }

}
