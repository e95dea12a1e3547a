/*
 * Gives typed access to localized texts for the configuration items of this package. Every static
 * method passes one fixed key to NbBundle.getMessage with Bundle.class as the anchor, so NetBeans
 * resolves the key in the resource bundle named Bundle in this same package and picks a locale
 * variant where one exists. Callers ask for a text when they need it and use the returned string
 * directly, sometimes as a pattern for String.format. The class keeps no state, so the methods can
 * be called in any order.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in this package reach these texts; each method name is its key
 * with every dot replaced by an underscore, so the key Device.NTP becomes Device_NTP.
 */
class Bundle
{
    /**
     * The lookup runs on every call, not once, so the text follows the bundle and default locale
     * at call time; a key missing from the bundle makes NbBundle.getMessage throw a
     * MissingResourceException instead of returning null.
     */
    static String BacnetConfig_Title()
        {
        return NbBundle.getMessage(Bundle.class, "BacnetConfig.Title");
        }

    static String ChannelSettings_Title()
        {
        return NbBundle.getMessage(Bundle.class, "ChannelSettings.Title");
        }

    /**
     * Hint1 and Hint2 are separate keys, each returned as a whole string; joining or ordering them
     * is up to the caller.
     */
    static String Config_NewerConfigVersionHint1()
        {
        return NbBundle.getMessage(Bundle.class, "Config.NewerConfigVersionHint1");
        }

    static String Config_NewerConfigVersionHint2()
        {
        return NbBundle.getMessage(Bundle.class, "Config.NewerConfigVersionHint2");
        }

    static String Config_WrongDeviceType()
        {
        return NbBundle.getMessage(Bundle.class, "Config.WrongDeviceType");
        }

    static String Config_WrongModuleArrangement()
        {
        return NbBundle.getMessage(Bundle.class, "Config.WrongModuleArrangement");
        }

    /**
     * IdentityConfiguration passes this text unchanged as the too-long message for the
     * description, while the restriction text next to it goes through String.format.
     */
    static String Configuration_Identity_DescriptionTooLong()
        {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DescriptionTooLong");
        }

    /**
     * Used as a format pattern: IdentityConfiguration hands the result to String.format with the
     * description limit 255, so a placeholder in the bundle text receives 255, and a placeholder
     * that cannot take an int makes String.format throw an IllegalFormatConversionException.
     */
    static String Configuration_Identity_DevDescrRstrctns()
        {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevDescrRstrctns");
        }

    /**
     * Formatted the same way, with the device-name limit 255 as its only argument.
     */
    static String Configuration_Identity_DevNameRstrctns()
        {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevNameRstrctns");
        }

    /**
     * Paired with the DevNameRstrctns text in the name check of IdentityConfiguration.
     */
    static String Configuration_Identity_NameTooLong()
        {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.NameTooLong");
        }

    /**
     * Fixed validation texts; no method here takes arguments, so any value or range shown in them
     * comes from the bundle.
     */
    static String Configuration_OnlyInteger()
        {
        return NbBundle.getMessage(Bundle.class, "Configuration.OnlyInteger");
        }

    static String Configuration_ValueOutOfRange()
        {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
        }

    static String CurrentMonitorSettings_Title()
        {
        return NbBundle.getMessage(Bundle.class, "CurrentMonitorSettings.Title");
        }

    static String DeviceOffEventRecord_Title()
        {
        return NbBundle.getMessage(Bundle.class, "DeviceOffEventRecord.Title");
        }

    static String Device_AnalogOutput()
        {
        return NbBundle.getMessage(Bundle.class, "Device.AnalogOutput");
        }

    static String Device_AverageTimes()
        {
        return NbBundle.getMessage(Bundle.class, "Device.AverageTimes");
        }

    static String Device_Comparators()
        {
        return NbBundle.getMessage(Bundle.class, "Device.Comparators");
        }

    static String Device_Config_ValueNotSet()
        {
        return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
        }

    static String Device_Configuration_PushService()
        {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.PushService");
        }

    static String Device_DiffMeasConfig()
        {
        return NbBundle.getMessage(Bundle.class, "Device.DiffMeasConfig");
        }

    static String Device_DigitalInputs()
        {
        return NbBundle.getMessage(Bundle.class, "Device.DigitalInputs");
        }

    static String Device_DigitalOutput()
        {
        return NbBundle.getMessage(Bundle.class, "Device.DigitalOutput");
        }

    static String Device_DigitalOutputs()
        {
        return NbBundle.getMessage(Bundle.class, "Device.DigitalOutputs");
        }

    static String Device_Display()
        {
        return NbBundle.getMessage(Bundle.class, "Device.Display");
        }

    static String Device_EMax()
        {
        return NbBundle.getMessage(Bundle.class, "Device.EMax");
        }

    static String Device_EMaxAnalogChannel()
        {
        return NbBundle.getMessage(Bundle.class, "Device.EMaxAnalogChannel");
        }

    static String Device_EMaxDigitalChannel()
        {
        return NbBundle.getMessage(Bundle.class, "Device.EMaxDigitalChannel");
        }

    static String Device_EventRecording()
        {
        return NbBundle.getMessage(Bundle.class, "Device.EventRecording");
        }

    static String Device_Events()
        {
        return NbBundle.getMessage(Bundle.class, "Device.Events");
        }

    static String Device_GateWayConfig()
        {
        return NbBundle.getMessage(Bundle.class, "Device.GateWayConfig");
        }

    static String Device_IP()
        {
        return NbBundle.getMessage(Bundle.class, "Device.IP");
        }

    static String Device_Identity()
        {
        return NbBundle.getMessage(Bundle.class, "Device.Identity");
        }

    static String Device_MeasCircuit()
        {
        return NbBundle.getMessage(Bundle.class, "Device.MeasCircuit");
        }

    static String Device_MemoryPartition()
        {
        return NbBundle.getMessage(Bundle.class, "Device.MemoryPartition");
        }

    static String Device_NTP()
        {
        return NbBundle.getMessage(Bundle.class, "Device.NTP");
        }

    static String Device_NominalCurrent()
        {
        return NbBundle.getMessage(Bundle.class, "Device.NominalCurrent");
        }

    static String Device_NominalCurrentRated()
        {
        return NbBundle.getMessage(Bundle.class, "Device.NominalCurrentRated");
        }

    static String Device_NominalFrequency()
        {
        return NbBundle.getMessage(Bundle.class, "Device.NominalFrequency");
        }

    static String Device_NominalKFactor()
        {
        return NbBundle.getMessage(Bundle.class, "Device.NominalKFactor");
        }

    static String Device_NominalVoltage()
        {
        return NbBundle.getMessage(Bundle.class, "Device.NominalVoltage");
        }

    static String Device_PasswordSettings_VerificationDontMatch()
        {
        return NbBundle.getMessage(Bundle.class, "Device.PasswordSettings.VerificationDontMatch");
        }

    static String Device_Passwords()
        {
        return NbBundle.getMessage(Bundle.class, "Device.Passwords");
        }

    static String Device_PeripheralsSettings()
        {
        return NbBundle.getMessage(Bundle.class, "Device.PeripheralsSettings");
        }

    static String Device_PhaseMapping()
        {
        return NbBundle.getMessage(Bundle.class, "Device.PhaseMapping");
        }

    static String Device_Recording()
        {
        return NbBundle.getMessage(Bundle.class, "Device.Recording");
        }

    static String Device_S0Input()
        {
        return NbBundle.getMessage(Bundle.class, "Device.S0Input");
        }

    static String Device_S0Output()
        {
        return NbBundle.getMessage(Bundle.class, "Device.S0Output");
        }

    static String Device_SerialPort()
        {
        return NbBundle.getMessage(Bundle.class, "Device.SerialPort");
        }

    static String Device_SerialPortDeviceID()
        {
        return NbBundle.getMessage(Bundle.class, "Device.SerialPortDeviceID");
        }

    static String Device_Snmp()
        {
        return NbBundle.getMessage(Bundle.class, "Device.Snmp");
        }

    static String Device_ThermoMess()
        {
        return NbBundle.getMessage(Bundle.class, "Device.ThermoMess");
        }

    static String Device_TimeSet()
        {
        return NbBundle.getMessage(Bundle.class, "Device.TimeSet");
        }

    /**
     * TimeSetForSlaveDevicesConfiguration returns this text from getDisplayName, so changing this
     * key changes the title shown for that item.
     */
    static String Device_TimeSetSlaveDevices()
        {
        return NbBundle.getMessage(Bundle.class, "Device.TimeSetSlaveDevices");
        }

    static String Device_Timezone()
        {
        return NbBundle.getMessage(Bundle.class, "Device.Timezone");
        }

    static String Device_Transformer()
        {
        return NbBundle.getMessage(Bundle.class, "Device.Transformer");
        }

    static String Device_Transient()
        {
        return NbBundle.getMessage(Bundle.class, "Device.Transient");
        }

    static String Device_TransientRecording()
        {
        return NbBundle.getMessage(Bundle.class, "Device.TransientRecording");
        }

    static String Device_TransientV2()
        {
        return NbBundle.getMessage(Bundle.class, "Device.TransientV2");
        }

    static String Device_ValueAdjustment()
        {
        return NbBundle.getMessage(Bundle.class, "Device.ValueAdjustment");
        }

    static String FirewallConfig_Title()
        {
        return NbBundle.getMessage(Bundle.class, "FirewallConfig.Title");
        }

    static String PeakDemand_Title()
        {
        return NbBundle.getMessage(Bundle.class, "PeakDemand.Title");
        }

    /**
     * Returns only the text for the key; any pulse-width number must be added by the caller.
     */
    static String PeripheralsSettings_S0PulseWidth_Millisek()
        {
        return NbBundle.getMessage(Bundle.class, "PeripheralsSettings.S0PulseWidth.Millisek");
        }

    static String PredefinedTransformerSettings_Title()
        {
        return NbBundle.getMessage(Bundle.class, "PredefinedTransformerSettings.Title");
        }

    static String Recording_FailureInRecording()
        {
        return NbBundle.getMessage(Bundle.class, "Recording.FailureInRecording");
        }

    /**
     * Three keys share the S0OutConfig.UMG507 prefix, one each for active, apparent and reactive
     * energy, and each is fetched on its own.
     */
    static String S0OutConfig_UMG507_PulseWeightUnitActiveEnergy()
        {
        return NbBundle.getMessage(Bundle.class, "S0OutConfig.UMG507.PulseWeightUnitActiveEnergy");
        }

    static String S0OutConfig_UMG507_PulseWeightUnitApparentEnergy()
        {
        return NbBundle.getMessage(Bundle.class, "S0OutConfig.UMG507.PulseWeightUnitApparentEnergy");
        }

    static String S0OutConfig_UMG507_PulseWeightUnitReactiveEnergy()
        {
        return NbBundle.getMessage(Bundle.class, "S0OutConfig.UMG507.PulseWeightUnitReactiveEnergy");
        }

    static String SerialPortConfig_SettingsHint()
        {
        return NbBundle.getMessage(Bundle.class, "SerialPortConfig.SettingsHint");
        }

    static String SerialPortConfig_SettingsHint2()
        {
        return NbBundle.getMessage(Bundle.class, "SerialPortConfig.SettingsHint2");
        }

    /**
     * Unlike most keys here, this one has no dot, so the method name and the key are the same
     * string.
     */
    static String TemperatureMonitorTitle()
        {
        return NbBundle.getMessage(Bundle.class, "TemperatureMonitorTitle");
        }

    static String TimeSetConfig_Timeunit()
        {
        return NbBundle.getMessage(Bundle.class, "TimeSetConfig.Timeunit");
        }

    /**
     * Hours and minutes have separate range texts; since neither method takes limits, the numbers
     * shown come from the bundle.
     */
    static String Timezone_HourRange()
        {
        return NbBundle.getMessage(Bundle.class, "Timezone.HourRange");
        }

    static String Timezone_MinuteRange()
        {
        return NbBundle.getMessage(Bundle.class, "Timezone.MinuteRange");
        }

    /**
     * The private constructor blocks instances, since every member is static.
     */
    private Bundle()
        {
        }
    }
