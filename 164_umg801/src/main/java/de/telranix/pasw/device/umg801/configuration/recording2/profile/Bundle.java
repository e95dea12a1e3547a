/*
 * Supplies localized texts for the recording-profile configuration, each static method reading one
 * fixed key through NbBundle from the resource bundle of this class's package. Nothing is stored
 * in the class itself, and only the generic profile description fills in a message argument.
 */
package de.telranix.pasw.device.umg801.configuration.recording2.profile;

import org.openide.util.NbBundle;

/**
 * Package-private with a private constructor, so only code in this package calls these accessors
 * and no instance is ever created.
 */
class Bundle {
    /**
     * NbBundle.getMessage throws MissingResourceException when the key is absent, so a key renamed
     * in the properties file must be renamed here as well.
     */
    static String Device_Configuration_RecordingProfilesV2() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.RecordingProfilesV2");
    }
    static String Device_Configuration_RecordingProfilesV2_InfoText_Extremals() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.RecordingProfilesV2.InfoText.Extremals");
    }
    static String Device_Configuration_RecordingProfilesV2_InfoText_Values() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.RecordingProfilesV2.InfoText.Values");
    }
    static String Device_Configuration_RecordingProfilesV2_Option_Base_Device() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.RecordingProfilesV2.Option.Base.Device");
    }
    /**
     * The no-argument accessors return the text as stored, with no placeholder substitution.
     */
    static String Device_Configuration_RecordingProfilesV2_Warning_Not_Enough_Recordings() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.RecordingProfilesV2.Warning.Not.Enough.Recordings");
    }
    /**
     * Keys under the Device prefix and keys under the RecordingConfig prefix live in the same
     * bundle, since every lookup passes Bundle.class.
     */
    static String Device_Recording() {
        return NbBundle.getMessage(Bundle.class, "Device.Recording");
    }
    static String Device_Recording_Selected_Unsupported_Profiles() {
        return NbBundle.getMessage(Bundle.class, "Device.Recording.Selected.Unsupported.Profiles");
    }
    static String Device_Recording_Too_Many_Recorded_Values() {
        return NbBundle.getMessage(Bundle.class, "Device.Recording.Too.Many.Recorded.Values");
    }
    /**
     * The argument is formatted into the message in MessageFormat style, so the text's {0}
     * placeholder receives the argument's string form.
     */
    static String RecordingConfig_Profile_Description(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description", arg0);
    }
    /**
     * Description keys exist only for the standard and Telranix profiles. FREQUENCY and the two
     * VOLTAGE_EFFECTIVE profiles have a name key below but no description key here.
     */
    static String RecordingConfig_Profile_Description_EN_50160() {
        // Each profile-specific description key is the generic description key plus a profile
        // suffix, so a new suffix needs both an accessor here and an entry in the properties file.
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.EN_50160");
    }
    static String RecordingConfig_Profile_Description_EN_61000_2_4() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.EN_61000_2_4");
    }
    static String RecordingConfig_Profile_Description_TELRANIX_DIGITAL_IO_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_DIGITAL_IO_VALUES");
    }
    static String RecordingConfig_Profile_Description_TELRANIX_ELECTRICAL_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_ELECTRICAL_VALUES");
    }
    static String RecordingConfig_Profile_Description_TELRANIX_ENERGY_MANAGEMENT() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_ENERGY_MANAGEMENT");
    }
    static String RecordingConfig_Profile_Description_TELRANIX_ENERGY_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_ENERGY_VALUES");
    }
    static String RecordingConfig_Profile_Description_TELRANIX_MULTIFUNCTION_CHANNELS() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_MULTIFUNCTION_CHANNELS");
    }
    static String RecordingConfig_Profile_Description_TELRANIX_POWER_QUALITY_1() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_POWER_QUALITY_1");
    }
    static String RecordingConfig_Profile_Description_TELRANIX_POWER_QUALITY_2() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_POWER_QUALITY_2");
    }
    static String RecordingConfig_Profile_Description_TELRANIX_POWER_QUALITY_UMG800_1() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_POWER_QUALITY_UMG800_1");
    }
    static String RecordingConfig_Profile_Description_TELRANIX_POWER_QUALITY_UMG800_2() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_POWER_QUALITY_UMG800_2");
    }
    static String RecordingConfig_Profile_Description_TELRANIX_VOLTAGE_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.Description.TELRANIX_VOLTAGE_VALUES");
    }
    /**
     * Profile name keys use the RecordingConfig.Profile prefix without the Description segment, so
     * a profile's name and description are separate entries.
     */
    static String RecordingConfig_Profile_EN_50160() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.EN_50160");
    }
    static String RecordingConfig_Profile_EN_61000_2_4() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.EN_61000_2_4");
    }
    static String RecordingConfig_Profile_FREQUENCY() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.FREQUENCY");
    }
    static String RecordingConfig_Profile_TELRANIX_DIGITAL_IO_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_DIGITAL_IO_VALUES");
    }
    static String RecordingConfig_Profile_TELRANIX_ELECTRICAL_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_ELECTRICAL_VALUES");
    }
    static String RecordingConfig_Profile_TELRANIX_ENERGY_MANAGEMENT() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_ENERGY_MANAGEMENT");
    }
    static String RecordingConfig_Profile_TELRANIX_ENERGY_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_ENERGY_VALUES");
    }
    static String RecordingConfig_Profile_TELRANIX_MULTIFUNCTION_CHANNELS() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_MULTIFUNCTION_CHANNELS");
    }
    static String RecordingConfig_Profile_TELRANIX_POWER_QUALITY_1() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_POWER_QUALITY_1");
    }
    static String RecordingConfig_Profile_TELRANIX_POWER_QUALITY_2() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_POWER_QUALITY_2");
    }
    static String RecordingConfig_Profile_TELRANIX_POWER_QUALITY_UMG800_1() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_POWER_QUALITY_UMG800_1");
    }
    static String RecordingConfig_Profile_TELRANIX_POWER_QUALITY_UMG800_2() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_POWER_QUALITY_UMG800_2");
    }
    static String RecordingConfig_Profile_TELRANIX_VOLTAGE_VALUES() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.TELRANIX_VOLTAGE_VALUES");
    }
    /**
     * The two VOLTAGE_EFFECTIVE keys differ only in their slot suffix and resolve to separate
     * texts.
     */
    static String RecordingConfig_Profile_VOLTAGE_EFFECTIVE_1Slot() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.VOLTAGE_EFFECTIVE_1Slot");
    }
    static String RecordingConfig_Profile_VOLTAGE_EFFECTIVE_2Slots() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.VOLTAGE_EFFECTIVE_2Slots");
    }
    private Bundle() {
    }
}
