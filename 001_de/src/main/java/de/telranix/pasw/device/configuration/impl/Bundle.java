/*
 * Gives localized texts to the configuration items of this package. Each static method looks up
 * one fixed key with NbBundle.getMessage against Bundle.class, so the text comes from this
 * package's Bundle resources in the locale current at the time of the call. The class is
 * package-private, so only classes in this package can read these texts, among them
 * BaseValueAdjustment and IdentityConfiguration.
 */
package de.telranix.pasw.device.configuration.impl;

import org.openide.util.NbBundle;

class Bundle {

    private void Bundle() {}

    /**
     * Key names mostly follow the method names with underscores turned into dots, but not
     * strictly. RME_DiffMeasConfig_DiffCompModeNote_DIFFCOMP_DYNAMIC keeps its last underscore,
     * and TemperatureMonitorTitle has no dot at all. Renaming a method therefore does not rename
     * its key, and a key must match the resource file exactly.
     */
    static String BacnetConfig_Title() {
        // NbBundle.getMessage throws MissingResourceException when the key is absent from the
        // bundle, so a mistyped key fails at the first call rather than at startup.
        return NbBundle.getMessage(Bundle.class, "BacnetConfig.Title");
    }

    static String ChannelSettings_Title() {
        return NbBundle.getMessage(Bundle.class, "ChannelSettings.Title");
    }

    static String Config_NewerConfigVersionHint1() {
        return NbBundle.getMessage(Bundle.class, "Config.NewerConfigVersionHint1");
    }

    static String Config_NewerConfigVersionHint2() {
        return NbBundle.getMessage(Bundle.class, "Config.NewerConfigVersionHint2");
    }

    static String Config_WrongDeviceType() {
        return NbBundle.getMessage(Bundle.class, "Config.WrongDeviceType");
    }

    /**
     * BaseValueAdjustment.checkValueEle uses this text as the start of its out-of-range failure
     * text, followed by the bounds. For example, bounds 0 and 999 give this text plus "
     * (0...999)".
     */
    static String Configuration_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
    }

    static String CurrentMonitorSettings_Title() {
        return NbBundle.getMessage(Bundle.class, "CurrentMonitorSettings.Title");
    }

    static String DeviceOffEventRecord_Title() {
        return NbBundle.getMessage(Bundle.class, "DeviceOffEventRecord.Title");
    }

    static String Device_AnalogOutput() {
        return NbBundle.getMessage(Bundle.class, "Device.AnalogOutput");
    }

    static String Device_AverageTimes() {
        return NbBundle.getMessage(Bundle.class, "Device.AverageTimes");
    }

    static String Device_Comparators() {
        return NbBundle.getMessage(Bundle.class, "Device.Comparators");
    }

    /**
     * Set as the failure text of a value-adjustment counter element whose value is null.
     */
    static String Device_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
    }

    static String Device_DiffMeasConfig() {
        return NbBundle.getMessage(Bundle.class, "Device.DiffMeasConfig");
    }

    static String Device_DigitalInputs() {
        return NbBundle.getMessage(Bundle.class, "Device.DigitalInputs");
    }

    static String Device_DigitalOutputs() {
        return NbBundle.getMessage(Bundle.class, "Device.DigitalOutputs");
    }

    static String Device_Display() {
        return NbBundle.getMessage(Bundle.class, "Device.Display");
    }

    static String Device_EMax() {
        return NbBundle.getMessage(Bundle.class, "Device.EMax");
    }

    static String Device_EMaxAnalogChannel() {
        return NbBundle.getMessage(Bundle.class, "Device.EMaxAnalogChannel");
    }

    static String Device_EMaxDigitalChannel() {
        return NbBundle.getMessage(Bundle.class, "Device.EMaxDigitalChannel");
    }

    static String Device_EventRecording() {
        return NbBundle.getMessage(Bundle.class, "Device.EventRecording");
    }

    static String Device_Events() {
        return NbBundle.getMessage(Bundle.class, "Device.Events");
    }

    static String Device_GateWayConfig() {
        return NbBundle.getMessage(Bundle.class, "Device.GateWayConfig");
    }

    /**
     * Returned by IdentityConfiguration.getDisplayName.
     */
    static String Device_Identity() {
        return NbBundle.getMessage(Bundle.class, "Device.Identity");
    }

    static String Device_MeasCircuit() {
        return NbBundle.getMessage(Bundle.class, "Device.MeasCircuit");
    }

    static String Device_MemoryPartition() {
        return NbBundle.getMessage(Bundle.class, "Device.MemoryPartition");
    }

    static String Device_NTP() {
        return NbBundle.getMessage(Bundle.class, "Device.NTP");
    }

    static String Device_NominalCurrent() {
        return NbBundle.getMessage(Bundle.class, "Device.NominalCurrent");
    }

    static String Device_NominalCurrentRated() {
        return NbBundle.getMessage(Bundle.class, "Device.NominalCurrentRated");
    }

    static String Device_NominalFrequency() {
        return NbBundle.getMessage(Bundle.class, "Device.NominalFrequency");
    }

    static String Device_NominalKFactor() {
        return NbBundle.getMessage(Bundle.class, "Device.NominalKFactor");
    }

    static String Device_NominalVoltage() {
        return NbBundle.getMessage(Bundle.class, "Device.NominalVoltage");
    }

    static String Device_Passwords() {
        return NbBundle.getMessage(Bundle.class, "Device.Passwords");
    }

    static String Device_PhaseMapping() {
        return NbBundle.getMessage(Bundle.class, "Device.PhaseMapping");
    }

    static String Device_Recording() {
        return NbBundle.getMessage(Bundle.class, "Device.Recording");
    }

    static String Device_S0Input() {
        return NbBundle.getMessage(Bundle.class, "Device.S0Input");
    }

    static String Device_S0Output() {
        return NbBundle.getMessage(Bundle.class, "Device.S0Output");
    }

    static String Device_SerialPort() {
        return NbBundle.getMessage(Bundle.class, "Device.SerialPort");
    }

    static String Device_SerialPortDeviceID() {
        return NbBundle.getMessage(Bundle.class, "Device.SerialPortDeviceID");
    }

    static String Device_ThermoMess() {
        return NbBundle.getMessage(Bundle.class, "Device.ThermoMess");
    }

    static String Device_TimeSet() {
        return NbBundle.getMessage(Bundle.class, "Device.TimeSet");
    }

    static String Device_Timezone() {
        return NbBundle.getMessage(Bundle.class, "Device.Timezone");
    }

    static String Device_Transformer() {
        return NbBundle.getMessage(Bundle.class, "Device.Transformer");
    }

    static String Device_Transient() {
        return NbBundle.getMessage(Bundle.class, "Device.Transient");
    }

    static String Device_TransientRecording() {
        return NbBundle.getMessage(Bundle.class, "Device.TransientRecording");
    }

    /**
     * Returned by BaseValueAdjustment.getDisplayName.
     */
    static String Device_ValueAdjustment() {
        return NbBundle.getMessage(Bundle.class, "Device.ValueAdjustment");
    }

    static String DiffMeasConfig_UMG96RME_MinTimeUnit() {
        return NbBundle.getMessage(Bundle.class, "DiffMeasConfig.UMG96RME.MinTimeUnit");
    }

    static String FirewallConfig_Title() {
        return NbBundle.getMessage(Bundle.class, "FirewallConfig.Title");
    }

    static String PeakDemand_Title() {
        return NbBundle.getMessage(Bundle.class, "PeakDemand.Title");
    }

    static String PredefinedTransformerSettings_Title() {
        return NbBundle.getMessage(Bundle.class, "PredefinedTransformerSettings.Title");
    }

    static String RME_DiffMeasConfig_DiffCompModeNote_DIFFCOMP_DYNAMIC() {
        return NbBundle.getMessage(Bundle.class, "RME.DiffMeasConfig.DiffCompModeNote_DIFFCOMP_DYNAMIC");
    }

    static String S0OutConfig_UMG507_PulseWeightUnitActiveEnergy() {
        return NbBundle.getMessage(Bundle.class, "S0OutConfig.UMG507.PulseWeightUnitActiveEnergy");
    }

    static String S0OutConfig_UMG507_PulseWeightUnitApparentEnergy() {
        return NbBundle.getMessage(Bundle.class, "S0OutConfig.UMG507.PulseWeightUnitApparentEnergy");
    }

    static String S0OutConfig_UMG507_PulseWeightUnitReactiveEnergy() {
        return NbBundle.getMessage(Bundle.class, "S0OutConfig.UMG507.PulseWeightUnitReactiveEnergy");
    }

    static String SerialPortConfig_SettingsHint() {
        return NbBundle.getMessage(Bundle.class, "SerialPortConfig.SettingsHint");
    }

    static String SerialPortConfig_SettingsHint2() {
        return NbBundle.getMessage(Bundle.class, "SerialPortConfig.SettingsHint2");
    }

    static String TemperatureMonitorTitle() {
        return NbBundle.getMessage(Bundle.class, "TemperatureMonitorTitle");
    }

    /**
     * No message arguments are passed to getMessage here or in any other method of this class. Any
     * range numbers must therefore be written into the resource text itself.
     */
    static String Timezone_HourRange() {
        return NbBundle.getMessage(Bundle.class, "Timezone.HourRange");
    }

    static String Timezone_MinuteRange() {
        return NbBundle.getMessage(Bundle.class, "Timezone.MinuteRange");
    }
}
