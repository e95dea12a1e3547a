/*
 * Holds static accessors that fetch the localized texts for virtual meter modes, validation states
 * and channel identifier labels from this package's resource bundle through NbBundle.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter;

import org.openide.util.NbBundle;

/**
 * The class is package-private, so only the types in this package read these texts. Each accessor
 * resolves its key when called, so the text follows the current default locale.
 */
class Bundle {

    static String DeviceConfiguration_VirtualMeterConfig_Mode_CustomConfig() {
        // NbBundle.getMessage looks the key up in the Bundle properties resource of this class's
        // package and throws MissingResourceException if the key is absent. A renamed key
        // therefore fails at the first call, not at compile time.
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.VirtualMeterConfig.Mode.CustomConfig");
    }

    static String DeviceConfiguration_VirtualMeterConfig_Mode_FourWire() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.VirtualMeterConfig.Mode.FourWire");
    }

    static String DeviceConfiguration_VirtualMeterConfig_Mode_ThreeWire() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.VirtualMeterConfig.Mode.ThreeWire");
    }

    static String DeviceConfiguration_VirtualMeterConfig_Validation_Changed() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.VirtualMeterConfig.Validation.Changed");
    }

    static String DeviceConfiguration_VirtualMeterConfig_Validation_Empty() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.VirtualMeterConfig.Validation.Empty");
    }

    static String DeviceConfiguration_VirtualMeterConfig_Validation_Invalid() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.VirtualMeterConfig.Validation.Invalid");
    }

    static String DeviceConfiguration_VirtualMeterConfig_Validation_Valid() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.VirtualMeterConfig.Validation.Valid");
    }

    static String Device_Configuration_Virtual_Meter_ChannelIdentifier_Channel() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Virtual.Meter.ChannelIdentifier.Channel");
    }

    static String Device_Configuration_Virtual_Meter_ChannelIdentifier_Measurement_Group() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Virtual.Meter.ChannelIdentifier.Measurement.Group");
    }

    static String Device_Configuration_Virtual_Meter_ChannelIdentifier_Module() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Virtual.Meter.ChannelIdentifier.Module");
    }

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private Bundle() {
    }
}
