/*
 * Supplies the localized user-facing texts for this configuration package through static
 * accessors. Each accessor passes one fixed key to NbBundle.getMessage, with Bundle.class as the
 * anchor. NetBeans maps that class to the resource bundle named Bundle in the same package, picks
 * the variant for the current default locale and falls back to the base file. The accessors share
 * no state and need no call order. Each method name mirrors its key, with every dot replaced by an
 * underscore.
 */
package de.telranix.pasw.device.umg505.configuration;

import org.openide.util.NbBundle;

/**
 * The class and all its methods are package-private, so only code in this package can read these
 * texts.
 */
class Bundle {

    /**
     * Device_Timer reads the key Device.Timer, so keep the method and its key paired when adding
     * or renaming an entry. If no matching properties file holds the key, getMessage throws
     * MissingResourceException at runtime rather than failing compilation.
     */
    static String Device_Timer() {
        return NbBundle.getMessage(Bundle.class, "Device.Timer");
    }

    static String RecordingConfig3_NumberEvents() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig3.NumberEvents");
    }

    static String DigitalInputConfig_UMG505_ANDOperation() {
        return NbBundle.getMessage(Bundle.class, "DigitalInputConfig.UMG505.ANDOperation");
    }

    static String Device_DigitalInputs() {
        return NbBundle.getMessage(Bundle.class, "Device.DigitalInputs");
    }

    static String DeviceConfiguration_LoadingConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingConfigdata");
    }

    /**
     * None of these accessors takes arguments, so getMessage returns the stored text with no
     * placeholder substitution. A message that needs values, such as range bounds, cannot get them
     * through this method as written.
     */
    static String UMG505_Config_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "UMG505.Config.ValueOutOfRange");
    }

    static String EmaxConfig_UMG505_Minutes() {
        return NbBundle.getMessage(Bundle.class, "EmaxConfig.UMG505.Minutes");
    }

    static String Configuration_UMG505_NoEnergyValuesAllowed() {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG505.NoEnergyValuesAllowed");
    }

    static String UMG505_Config_MaxSizeEventBuf() {
        return NbBundle.getMessage(Bundle.class, "UMG505.Config.MaxSizeEventBuf");
    }

    static String Configuration_UMG505_TransformWarn() {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG505.TransformWarn");
    }

    /**
     * Keys carry their own prefixes, including UMG503 ones here, and are looked up exactly as
     * written. The package of Bundle.class, not the prefix, decides which properties file is
     * searched.
     */
    static String DisplayConfiguration_UMG503_OutOfRange() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG503.OutOfRange");
    }

    static String Device_AverageTimes() {
        return NbBundle.getMessage(Bundle.class, "Device.AverageTimes");
    }

    static String AvgTimeConfig_UMG503_Hint3() {
        return NbBundle.getMessage(Bundle.class, "AvgTimeConfig.UMG503.Hint3");
    }

    static String EmaxConfig_UMG505_Seconds() {
        return NbBundle.getMessage(Bundle.class, "EmaxConfig.UMG505.Seconds");
    }

    static String DeviceConfiguration_TransmitConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitConfigdata");
    }

    static String Configuration_UMG505_NoValueSpecified() {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG505.NoValueSpecified");
    }

    /**
     * Key lookup is case-sensitive, so the string here must match the properties entry character
     * for character. A near miss fails only when this accessor is first called.
     */
    static String DigitalOutputConfig_UMG505_S0WertigkeitUnitWH() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.UMG505.S0WertigkeitUnitWH");
    }

    static String Device_Comparators() {
        return NbBundle.getMessage(Bundle.class, "Device.Comparators");
    }

    static String Device_DigitalOutputs() {
        return NbBundle.getMessage(Bundle.class, "Device.DigitalOutputs");
    }

    static String Configuration_UMG503_MaybeNotThisDevice() {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG503.MaybeNotThisDevice");
    }

    static String SchaltUhrConfig_Minutes_ValueError() {
        return NbBundle.getMessage(Bundle.class, "SchaltUhrConfig.Minutes.ValueError");
    }

    static String AnalogueOutputsConfig_UMG503_NoAnalogueOutWarn() {
        return NbBundle.getMessage(Bundle.class, "AnalogueOutputsConfig.UMG503.NoAnalogueOutWarn");
    }

    static String S0OutConfig_UMG505_PulseWidthRangeError() {
        return NbBundle.getMessage(Bundle.class, "S0OutConfig.UMG505.PulseWidthRangeError");
    }

    static String AvgTimeConfig_UMG503_Hint2() {
        return NbBundle.getMessage(Bundle.class, "AvgTimeConfig.UMG503.Hint2");
    }

    static String Configuration_UMG503_NoEnergyValuesAllowed() {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG503.NoEnergyValuesAllowed");
    }

    static String Configuration_UMG503_NoInfoAnalogueOutAvail() {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG503.NoInfoAnalogueOutAvail");
    }

    static String SchaltUhrConfig_Hour_ValueError() {
        return NbBundle.getMessage(Bundle.class, "SchaltUhrConfig.Hour.ValueError");
    }

    static String AvgTimeConfig_UMG503_Hint5() {
        return NbBundle.getMessage(Bundle.class, "AvgTimeConfig.UMG503.Hint5");
    }

    static String S0OutConfig_UMG505_PulseWidthUnit() {
        return NbBundle.getMessage(Bundle.class, "S0OutConfig.UMG505.PulseWidthUnit");
    }

    static String UMG505_Energymeter_NotAssigned() {
        return NbBundle.getMessage(Bundle.class, "UMG505.Energymeter.NotAssigned");
    }

    static String DisplayConfiguration_UMG503_ChangeOverTimeUnit() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG503.ChangeOverTimeUnit");
    }

    static String DigitalOutputConfig_UMG505_S0WertigkeitUnitVARH() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.UMG505.S0WertigkeitUnitVARH");
    }

    static String AvgTimeConfig_UMG503_Hint4() {
        return NbBundle.getMessage(Bundle.class, "AvgTimeConfig.UMG503.Hint4");
    }

    static String UMG505_RecordingConfig_ConfigHint() {
        return NbBundle.getMessage(Bundle.class, "UMG505.RecordingConfig.ConfigHint");
    }

    /**
     * The numbered hint keys each have a separate accessor, and no method takes an index. Adding
     * another hint therefore needs both a new key in the properties file and a new method here.
     */
    static String AvgTimeConfig_UMG503_Hint1() {
        return NbBundle.getMessage(Bundle.class, "AvgTimeConfig.UMG503.Hint1");
    }

    /**
     * The private constructor blocks instantiation, since every member is static and the class is
     * only a holder for lookups.
     */
    private Bundle() {
    }
}
