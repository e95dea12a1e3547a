/*
 * Supplies the localized texts that AbstractConfigurationServiceModbus shows as task actions and
 * messages; each static method fetches one key, spelled like the method name with the first
 * underscore as a dot, from the Bundle properties that NbBundle resolves for this package.
 */
package de.telranix.pasw.device.impl.config.persistence.service;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Private so the class only serves its static accessors.
     */
    private Bundle() {
    }

    /**
     * Shown when an IOException ends updateConfiguration, along with the device name.
     */
    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class,
                "ConfigurationService.ErrorReadingDeviceConfiguration");
    }
    /**
     * Shown when an IOException ends saveConfiguration.
     */
    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class,
                "ConfigurationService.ErrorSendingDeviceConfiguration");
    }
    static String ConfigurationService_WrongFirmware() {
        return NbBundle.getMessage(Bundle.class,
                "ConfigurationService.WrongFirmware");
    }
    static String DeviceConfiguration_CheckDeviceTypeAndFirmware() {
        return NbBundle.getMessage(Bundle.class,
                "DeviceConfiguration.CheckDeviceTypeAndFirmware");
    }
    static String DeviceConfiguration_ConfigdataLoaded() {
        return NbBundle.getMessage(Bundle.class,
                "DeviceConfiguration.ConfigdataLoaded");
    }
    /**
     * Used both as the task action and as the final informational message after a save.
     */
    static String DeviceConfiguration_ConfigdataSended() {
        return NbBundle.getMessage(Bundle.class,
                "DeviceConfiguration.ConfigdataSended");
    }
    static String DeviceConfiguration_LoadConfig() {
        return NbBundle.getMessage(Bundle.class,
                "DeviceConfiguration.LoadConfig");
    }
    static String DeviceConfiguration_LoadingConfigdata() {
        return NbBundle.getMessage(Bundle.class,
                "DeviceConfiguration.LoadingConfigdata");
    }
    static String DeviceConfiguration_SendConfig() {
        return NbBundle.getMessage(Bundle.class,
                "DeviceConfiguration.SendConfig");
    }
    static String DeviceConfiguration_TransmitConfigdata() {
        return NbBundle.getMessage(Bundle.class,
                "DeviceConfiguration.TransmitConfigdata");
    }
}
