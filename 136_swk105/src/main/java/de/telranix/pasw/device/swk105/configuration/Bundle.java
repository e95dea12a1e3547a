/*
 * Package-private accessors for localized messages: each method asks NbBundle for one key from
 * this package's resource bundle, and the two parameterized ones pass their arguments on for the
 * {0} and {1} placeholders of the message. A key absent from the bundle makes NbBundle throw
 * MissingResourceException at call time.
 */
package de.telranix.pasw.device.swk105.configuration;

import org.openide.util.NbBundle;

@SuppressWarnings("all")
class Bundle {

    static String Configuration_Device_TimeSetConfigurationHint() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Device.TimeSetConfigurationHint");
    }

    /**
     * Used by AveragingTimesConfiguration when an averaging-time element holds no value.
     */
    static String Configuration_NoValueSpecified() {
        return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
    }

    static String Configuration_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
    }

    static String DeviceConfig_ErrorFetchingRecordByRest() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfig.ErrorFetchingRecordByRest");
    }

    /**
     * Returned by IPConfiguration as its fixed hint for the name server fields.
     */
    static String Device_Config_DnsTakenFromDHCPInformation() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.DnsTakenFromDHCPInformation");
    }

    /**
     * Set by IPConfiguration on an address element whose value fails IPAddress.isValid.
     */
    static String Device_Config_InvalidIPAddress() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidIPAddress");
    }

    /**
     * Set by IPConfiguration when the chosen address mode is not among the offered modes.
     */
    static String Device_Config_InvalidValue() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
    }

    /**
     * Set by IPConfiguration on an address or address-mode element whose value is null.
     */
    static String Device_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
    }

    static String Device_Configuration_PushService_TimeOutMilliSec() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.PushService.TimeOutMilliSec");
    }

    static String Device_IP() {
        return NbBundle.getMessage(Bundle.class, "Device.IP");
    }

    static String Device_Recording() {
        return NbBundle.getMessage(Bundle.class, "Device.Recording");
    }

    static String Device_Transformer_MeasSystemCaption() {
        return NbBundle.getMessage(Bundle.class, "Device.Transformer.MeasSystemCaption");
    }

    static String NTPConfig_NoServername() {
        return NbBundle.getMessage(Bundle.class, "NTPConfig.NoServername");
    }

    /**
     * The first argument fills placeholder {0} and the second fills {1}.
     */
    static String NTPConfig_ServerInput_Hint(Object maximal_number_of_servers,
        Object separator_character_for_user_input) {
        return NbBundle.getMessage(Bundle.class, "NTPConfig.ServerInput.Hint",
            maximal_number_of_servers,
            separator_character_for_user_input);
    }

    static String NTPConfig_TooManyServer(Object Number_of_supported_servers) {
        return NbBundle.getMessage(Bundle.class, "NTPConfig.TooManyServer", Number_of_supported_servers);
    }

    static String TimeSetConfig_TimeDiffUnits_Seconds() {
        return NbBundle.getMessage(Bundle.class, "TimeSetConfig.TimeDiffUnits.Seconds");
    }

    private void Bundle() {
    }
}
