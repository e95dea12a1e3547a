package de.telranix.pasw.device.umg801.configuration.recording2;

import org.openide.util.NbBundle;

/**
 * Accessors for the localized texts of this package. Each method calls NbBundle.getMessage with a
 * literal key, so renaming a method never changes the key it reads. The key is the method name
 * with dots in place of underscores. NbBundle resolves the key from the Bundle properties in this
 * package, and a missing key throws MissingResourceException at call time.
 */
class Bundle {

    /**
     * @return The localized String "Device_Recording"
     */
    static String Device_Recording() {
        // Used as the display name of the recording configuration.
        return NbBundle.getMessage(Bundle.class, "Device.Recording");
    }

    /**
     * @return The localized String "Device_Recording_Selected_Unsupported_Profiles"
     */
    static String Device_Recording_Selected_Unsupported_Profiles() {
        // Failure text set on the selected profiles element when the selection holds a profile
        // outside the supported set. The text is reset once the selection validates again.
        return NbBundle.getMessage(Bundle.class, "Device.Recording.Selected.Unsupported.Profiles");
    }

    /**
     * @return The localized String "Device_Recording_Too_Many_Recorded_Values"
     */
    static String Device_Recording_Too_Many_Recorded_Values() {
        // Failure text set on the recorded values count element when the count exceeds the device
        // maximum.
        return NbBundle.getMessage(Bundle.class, "Device.Recording.Too.Many.Recorded.Values");
    }

    /**
     * @param arg0 Parameter to pass to the localized String
     * @return The localized String "RecordingConfig_Profile_Description"
     */
    static String RecordingConfig_Profile_Description(Object arg0) {
        // arg0 fills the first placeholder of the message, which NbBundle formats with
        // MessageFormat. Quotes and braces in the properties text follow MessageFormat rules.
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description", arg0);
    }

    /**
     * @return The localized String "RecordingConfig_Profile_Description_EN_50160"
     */
    static String RecordingConfig_Profile_Description_EN_50160() {
        // Description keys use the prefix "RecordingConfig.Profile.Description." followed by the
        // profile id. Adding a profile needs both a name key and a description key in the
        // properties file.
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.EN_50160");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_Description_EN_61000_2_4"
     */
    static String RecordingConfig_Profile_Description_EN_61000_2_4() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.EN_61000_2_4");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_Description_TELRANIX_DIGITAL_IO_VALUES"
     */
    static String RecordingConfig_Profile_Description_TELRANIX_DIGITAL_IO_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_DIGITAL_IO_VALUES");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_Description_TELRANIX_ELECTRICAL_VALUES"
     */
    static String RecordingConfig_Profile_Description_TELRANIX_ELECTRICAL_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_ELECTRICAL_VALUES");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_Description_TELRANIX_ENERGY_MANAGEMENT"
     */
    static String RecordingConfig_Profile_Description_TELRANIX_ENERGY_MANAGEMENT() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_ENERGY_MANAGEMENT");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_Description_TELRANIX_ENERGY_VALUES"
     */
    static String RecordingConfig_Profile_Description_TELRANIX_ENERGY_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_ENERGY_VALUES");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_Description_TELRANIX_MULTIFUNCTION_CHANNELS"
     */
    static String RecordingConfig_Profile_Description_TELRANIX_MULTIFUNCTION_CHANNELS() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_MULTIFUNCTION_CHANNELS");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_Description_TELRANIX_POWER_QUALITY_1"
     */
    static String RecordingConfig_Profile_Description_TELRANIX_POWER_QUALITY_1() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_POWER_QUALITY_1");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_Description_TELRANIX_POWER_QUALITY_2"
     */
    static String RecordingConfig_Profile_Description_TELRANIX_POWER_QUALITY_2() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_POWER_QUALITY_2");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_Description_TELRANIX_VOLTAGE_VALUES"
     */
    static String RecordingConfig_Profile_Description_TELRANIX_VOLTAGE_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_VOLTAGE_VALUES");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_EN_50160"
     */
    static String RecordingConfig_Profile_EN_50160() {
        // Name keys use the prefix "RecordingConfig.Profile." followed by the profile id. Only the
        // keys listed here can be reached through this class.
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.EN_50160");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_EN_61000_2_4"
     */
    static String RecordingConfig_Profile_EN_61000_2_4() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.EN_61000_2_4");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_FREQUENCY"
     */
    static String RecordingConfig_Profile_FREQUENCY() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.FREQUENCY");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_TELRANIX_DIGITAL_IO_VALUES"
     */
    static String RecordingConfig_Profile_TELRANIX_DIGITAL_IO_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_DIGITAL_IO_VALUES");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_TELRANIX_ELECTRICAL_VALUES"
     */
    static String RecordingConfig_Profile_TELRANIX_ELECTRICAL_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_ELECTRICAL_VALUES");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_TELRANIX_ENERGY_MANAGEMENT"
     */
    static String RecordingConfig_Profile_TELRANIX_ENERGY_MANAGEMENT() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_ENERGY_MANAGEMENT");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_TELRANIX_ENERGY_VALUES"
     */
    static String RecordingConfig_Profile_TELRANIX_ENERGY_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_ENERGY_VALUES");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_TELRANIX_MULTIFUNCTION_CHANNELS"
     */
    static String RecordingConfig_Profile_TELRANIX_MULTIFUNCTION_CHANNELS() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_MULTIFUNCTION_CHANNELS");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_TELRANIX_POWER_QUALITY_1"
     */
    static String RecordingConfig_Profile_TELRANIX_POWER_QUALITY_1() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_POWER_QUALITY_1");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_TELRANIX_POWER_QUALITY_2"
     */
    static String RecordingConfig_Profile_TELRANIX_POWER_QUALITY_2() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_POWER_QUALITY_2");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_TELRANIX_VOLTAGE_VALUES"
     */
    static String RecordingConfig_Profile_TELRANIX_VOLTAGE_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_VOLTAGE_VALUES");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_VOLTAGE_EFFECTIVE_1Slot"
     */
    static String RecordingConfig_Profile_VOLTAGE_EFFECTIVE_1Slot() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.VOLTAGE_EFFECTIVE_1Slot");
    }

    /**
     * @return The localized String "RecordingConfig_Profile_VOLTAGE_EFFECTIVE_2Slots"
     */
    static String RecordingConfig_Profile_VOLTAGE_EFFECTIVE_2Slots() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.VOLTAGE_EFFECTIVE_2Slots");
    }

    private void Bundle() {
    }
}
