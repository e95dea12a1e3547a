/*
 * Looks up localized message texts for the configuration package through NetBeans NbBundle, with
 * one static accessor per resource key. Each method name is its key with the dots replaced by
 * underscores, and each passes Bundle.class so that the lookup resolves the bundle of this
 * package.
 */
package de.telranix.pasw.device.umg96rmpn.configuration;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in this configuration package can read these messages.
 */
class Bundle {

    /**
     * A key missing from the bundle raises MissingResourceException when the method is called, not
     * at compile time.
     */
    static String Configuration_Identity_DescriptionTooLong() {
        return NbBundle.getMessage(Bundle.class,
                "Configuration.Identity.DescriptionTooLong");
    }

    static String Configuration_Identity_DevDescrRstrctns() {
        return NbBundle.getMessage(Bundle.class,
                "Configuration.Identity.DevDescrRstrctns");
    }

    static String Configuration_Identity_DevNameRstrctns() {
        return NbBundle.getMessage(Bundle.class,
                "Configuration.Identity.DevNameRstrctns");
    }

    static String Configuration_Identity_NameTooLong() {
        return NbBundle.getMessage(Bundle.class,
                "Configuration.Identity.NameTooLong");
    }

    static String Device_Config_InvalidIPAddress() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidIPAddress");
    }

    static String Device_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
    }

    static String Device_Configuration_Display_Configuration_TimeUnitSecond() {
        return NbBundle.getMessage(Bundle.class,
                "Device.Configuration.Display.Configuration.TimeUnitSecond");
    }

    static String Device_InputOutput() {
        return NbBundle.getMessage(Bundle.class, "Device.InputOutput");
    }

    /**
     * This key and the other pulse-width keys give the validation texts for pulse-width input: not
     * set, too short, too long and wrong step size.
     */
    static String InOut2Config_PulseWidth_HigherThan320Sec() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.PulseWidth.HigherThan320Sec");
    }

    static String InOut2Config_PulseWidth_LessThan10Msec() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.PulseWidth.LessThan10Msec");
    }

    static String InOut2Config_PulseWidth_NotSet() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.PulseWidth.NotSet");
    }

    static String InOut2Config_PulseWidth_OnlySteps10Msek() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.PulseWidth.OnlySteps10Msek");
    }

    static String InOut2Config_S0PulseWidth_Millisek() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0PulseWidth.Millisek");
    }

    /**
     * Private constructor keeps this a static-only holder that cannot be instantiated.
     */
    private Bundle() {
    }
}
