/*
 * Gives typed, package-private access to the localized strings used by the configuration service.
 * Each static method looks up one fixed key through NbBundle.getMessage, which resolves it in the
 * Bundle resource file of this class's package for the current locale. Method names mirror the
 * keys with the dot replaced by an underscore, so DeviceConfiguration_LoadConfig reads
 * "DeviceConfiguration.LoadConfig".
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * A key that is missing from the properties file makes NbBundle throw MissingResourceException
     * when the method is called, not when the class is loaded.
     */
    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
    }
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

    /** private constructor to hide implicit public default constructor */
    private Bundle() {
    }
}
