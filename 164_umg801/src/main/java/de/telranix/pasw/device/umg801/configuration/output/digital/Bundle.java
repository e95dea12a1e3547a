/*
 * Supplies the localized message texts used by the digital output settings in this package, for
 * comparator group selection and S0 pulse width validation. Each static accessor passes one fixed
 * key to NbBundle.getMessage, which reads it from this package's resource bundle; a missing key
 * makes NbBundle throw MissingResourceException.
 */
package de.telranix.pasw.device.umg801.configuration.output.digital;

class Bundle {

    /**
     * The constructor is private, so the class is never instantiated; its accessors are all
     * static.
     */
    private Bundle() {
    }

    /**
     * The two arguments fill the message's placeholders in the order given; ComparatorOutSettings
     * passes 1 and the number of comparator groups, so the text can show the allowed range, such
     * as 1 to 4.
     */
    static String Device_DigitalOutputs_ComparatorGroupOutOfValidRange(Object lowest_allowed_id,
            Object highest_allowed_id) {
        return org.openide.util.NbBundle.getMessage(Bundle.class,
                "Device.DigitalOutputs.ComparatorGroupOutOfValidRange", lowest_allowed_id,
                highest_allowed_id);
    }

    static String DigitalOutputConfig_PulseWidth_LessThan10Msec() {
        return org.openide.util.NbBundle.getMessage(Bundle.class,
                "DigitalOutputConfig.PulseWidth.LessThan10Msec");
    }

    static String DigitalOutputConfig_PulseWidth_NotSet() {
        return org.openide.util.NbBundle.getMessage(Bundle.class,
                "DigitalOutputConfig.PulseWidth.NotSet");
    }

    static String DigitalOutputConfig_InvalidValue() {
        return org.openide.util.NbBundle.getMessage(Bundle.class,
                "DigitalOutputConfig.InvalidValue");
    }

    static String DigitalOutputConfig_S0PulseWidth_Millisek() {
        return org.openide.util.NbBundle.getMessage(Bundle.class,
                "DigitalOutputConfig.S0PulseWidth.Millisek");
    }

    static String Device_DigitalOutputs_NoComparatorGroupAvailable() {
        return org.openide.util.NbBundle.getMessage(Bundle.class,
                "Device.DigitalOutputs.NoComparatorGroupAvailable");
    }

    static String Device_DigitalOutputs_ComparatorGroupIdNotFound() {
        return org.openide.util.NbBundle.getMessage(Bundle.class,
                "Device.DigitalOutputs.ComparatorGroupIdNotFound");
    }

    static String Device_DigitalOutputs_ComparatorGroupNotSet() {
        return org.openide.util.NbBundle.getMessage(Bundle.class,
                "Device.DigitalOutputs.ComparatorGroupNotSet");
    }

    static String DigitalOutputConfig_PulseWidth_HigherThan320Sec() {
        return org.openide.util.NbBundle.getMessage(Bundle.class,
                "DigitalOutputConfig.PulseWidth.HigherThan320Sec");
    }

    static String DigitalOutputConfig_PulseWidth_OnlySteps10Msek() {
        return org.openide.util.NbBundle.getMessage(Bundle.class,
                "DigitalOutputConfig.PulseWidth.OnlySteps10Msek");
    }

    static String DigitalOutputConfig_NoValueSpecified() {
        return org.openide.util.NbBundle.getMessage(Bundle.class,
                "DigitalOutputConfig.NoValueSpecified");
    }

}
