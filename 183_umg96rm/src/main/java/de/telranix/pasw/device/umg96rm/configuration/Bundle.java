/*
 * Static lookups of localized message texts from the resource bundle that NetBeans' NbBundle finds
 * for this package. Each method passes one fixed key to NbBundle.getMessage and returns the
 * resulting string, so the key strings here must match the entries in the bundle's properties file
 * exactly.
 */
package de.telranix.pasw.device.umg96rm.configuration;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * The firmware_release argument is substituted into the message's first placeholder by
     * NbBundle's MessageFormat handling, so the stored text decides where and whether the value
     * appears.
     */
    static String Configuration_RequiredFirmware(Object firmware_release) {
        return NbBundle.getMessage(Bundle.class, "Configuration.RequiredFirmware", firmware_release);
    }

    static String Configuration_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
    }

    static String Device_Config_InvalidValue() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
    }

    static String Device_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
    }

    static String Device_Configuration_DragIndicator() {
        // The key is spelled with a comma between Configuration and DragIndicator, so the
        // properties entry must use that same spelling for the lookup to succeed.
        return NbBundle.getMessage(Bundle.class, "Device.Configuration,DragIndicator");
    }

    static String Device_Configuration_TimeUnitSecond() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.TimeUnitSecond");
    }

    static String Device_MemoryConfiguration() {
        return NbBundle.getMessage(Bundle.class, "Device.MemoryConfiguration");
    }

    static String Device_MemoryConfiguration_InvalidSetting() {
        return NbBundle.getMessage(Bundle.class, "Device.MemoryConfiguration.InvalidSetting");
    }

    static String DigitalInputConfig_UMG96RM_NoEnergyValuesSelected() {
        return NbBundle.getMessage(Bundle.class, "DigitalInputConfig.UMG96RM.NoEnergyValuesSelected");
    }

    static String DigitalOutputConfig_PulseWidth_HigherThan10Sec() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.HigherThan10Sec");
    }

    static String DigitalOutputConfig_PulseWidth_LessThan10Msec() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.LessThan10Msec");
    }

    static String DigitalOutputConfig_PulseWidth_NotSet() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.NotSet");
    }

    static String DigitalOutputConfig_PulseWidth_OnlySteps10Msek() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.OnlySteps10Msek");
    }

    static String DigitalOutputConfig_S0PulseWidth_Millisek() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.S0PulseWidth.Millisek");
    }

    static String DigitalOutputConfig_S0ValueType_NotSet() {
        return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.S0ValueType.NotSet");
    }

    static String MemoryConfig_UMG96RM_Warning() {
        return NbBundle.getMessage(Bundle.class, "MemoryConfig.UMG96RM.Warning");
    }

    static String Recording_UMG96RM_Timebase_Unit() {
        return NbBundle.getMessage(Bundle.class, "Recording.UMG96RM.Timebase.Unit");
    }

    /**
     * The private constructor blocks instantiation, so the class serves only as a holder for the
     * static lookups.
     */
    private Bundle() {
    }
}
