/*
 * Supplies localized message texts for the configuration and Modbus services of this package. Each
 * accessor is a static, argument-free lookup of one key through NbBundle, which resolves it
 * against the Bundle resource file in this class's package. The key strings must therefore match
 * the entries in that file exactly; a missing key makes NbBundle throw a MissingResourceException.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services;

import org.openide.util.NbBundle;

/**
 * Wrapper for {@link NbBundle} messages.
 *
 */
class Bundle {

    /**
     * Text that ConfigurationService reports when loading the configuration from the device fails.
     */
    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
    }

    /**
     * Text that ConfigurationService reports when writing the configuration to the device fails.
     */
    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
    }

    static String ConfigurationService_WrongFirmware() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.WrongFirmware");
    }

    static String DeviceConfiguration_CheckDeviceTypeAndFirmware() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.CheckDeviceTypeAndFirmware");
    }

    static String DeviceConfiguration_ConfigdataLoaded() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataLoaded");
    }

    /**
     * Used both as the last task action and as the informational message after a successful save.
     */
    static String DeviceConfiguration_ConfigdataSended() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");
    }

    static String DeviceConfiguration_LoadConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadConfig");
    }

    static String DeviceConfiguration_LoadingConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingConfigdata");
    }

    static String DeviceConfiguration_SendConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SendConfig");
    }

    static String DeviceConfiguration_TransmitConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitConfigdata");
    }

    static String Device_CouldNotUpgrage() {
        return NbBundle.getMessage(Bundle.class, "Device.CouldNotUpgrage");
    }

    static String Device_UMG96RM_DeviceType() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.DeviceType");
    }

    static String ModbusService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "ModbusService.FetchDeviceInfo");
    }

    static String UMG96RMELDeviceType() {
        return NbBundle.getMessage(Bundle.class, "UMG96RMELDeviceType");
    }

    static String UMG96RMELNoDownGrade() {
        return NbBundle.getMessage(Bundle.class, "UMG96RMELNoDownGrade");
    }

    /**
     * Private so that only the static accessors are used.
     */
    private Bundle() {
    }
}
