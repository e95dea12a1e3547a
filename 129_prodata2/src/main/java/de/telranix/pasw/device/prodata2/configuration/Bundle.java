/*
 * Gives the package's configuration classes typed access to localized texts. Each method passes
 * one fixed key to NbBundle.getMessage, which resolves it against the Bundle resource file of this
 * package. Method names mirror the keys with underscores for dots, so
 * Configuration_Identity_NameTooLong reads Configuration.Identity.NameTooLong, while
 * NTPConfigInvalidIPAddress is used unchanged. A key missing from the resource file makes NbBundle
 * throw MissingResourceException at call time, not at compile time.
 */
package de.telranix.pasw.device.prodata2.configuration;

import org.openide.util.NbBundle;

/**
 * Provides the access to the resource bundle to set localized stings.
*/
class Bundle {

    /**
     * The identity texts come in pairs for the device name and the description: a too-long message
     * and a restriction hint for each field.
     */
    static String Configuration_Identity_DescriptionTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DescriptionTooLong");
    }

    static String Configuration_Identity_DevDescrRstrctns() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevDescrRstrctns");
    }

    static String Configuration_Identity_DevNameRstrctns() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevNameRstrctns");
    }

    static String Configuration_Identity_NameTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.NameTooLong");
    }

    static String Configuration_UMG604_TimeSetConfigurationHint() {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG604.TimeSetConfigurationHint");
    }

    static String Configuration_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
    }

    /**
     * Generic texts for a configuration value that is invalid or was never set.
     */
    static String Device_Config_InvalidValue() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
    }

    static String Device_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
    }

    static String Device_InputOutput() {
        return NbBundle.getMessage(Bundle.class, "Device.InputOutput");
    }

    static String Device_Timer() {
        return NbBundle.getMessage(Bundle.class, "Device.Timer");
    }

    static String GateWayConfig_ProData2_DeviceID() {
        return NbBundle.getMessage(Bundle.class, "GateWayConfig.ProData2.DeviceID");
    }

    static String GateWayConfig_ProData2_DeviceIDUse() {
        return NbBundle.getMessage(Bundle.class, "GateWayConfig.ProData2.DeviceIDUse");
    }

    static String GateWayConfig_ProData2_TimeOutUnit() {
        return NbBundle.getMessage(Bundle.class, "GateWayConfig.ProData2.TimeOutUnit");
    }

    static String InOut2Config_S0PulseWidth_Millisek() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0PulseWidth.Millisek");
    }

    static String NTPConfigInvalidIPAddress() {
        return NbBundle.getMessage(Bundle.class, "NTPConfigInvalidIPAddress");
    }

    static String Recording_FailureInRecording() {
        return NbBundle.getMessage(Bundle.class, "Recording.FailureInRecording");
    }

    static String TemperatureMonitorTemperatureUnit() {
        return NbBundle.getMessage(Bundle.class, "TemperatureMonitorTemperatureUnit");
    }

    static String TemperatureMonitorTimeUnit() {
        return NbBundle.getMessage(Bundle.class, "TemperatureMonitorTimeUnit");
    }

    /**
     * The hint is passed as a message argument and fills the text's first placeholder, if the text
     * has one.
     */
    static String TemperatureMonitorValueTooHigh(Object hint) {
        return NbBundle.getMessage(Bundle.class, "TemperatureMonitorValueTooHigh", hint);
    }

    /**
     * Formatted like TemperatureMonitorValueTooHigh, with the hint filling the first placeholder.
     */
    static String TemperatureMonitorValueTooSmall(Object hint) {
        return NbBundle.getMessage(Bundle.class, "TemperatureMonitorValueTooSmall", hint);
    }

    static String TimeIntervalConfigProDataHintLine1() {
        return NbBundle.getMessage(Bundle.class, "TimeIntervalConfigProDataHintLine1");
    }

    static String TimeIntervalConfigProDataHintLine2() {
        return NbBundle.getMessage(Bundle.class, "TimeIntervalConfigProDataHintLine2");
    }

    /**
     * The private constructor prevents instances, so all access goes through the static methods.
     */
    private Bundle() {
    }
}
