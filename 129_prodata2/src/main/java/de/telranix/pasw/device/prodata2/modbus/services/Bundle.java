/*
 * Supplies localized message texts for the services in this package: each static method looks up
 * one fixed key through NetBeans' NbBundle, which reads the Bundle resource files in this class's
 * package and picks the variant for the current locale. Method names mirror the keys with dots
 * replaced by underscores, so callers use a compile-time checked accessor instead of a raw key
 * string.
 */
package de.telranix.pasw.device.prodata2.modbus.services;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD")
class Bundle {
    /**
     * Each call does a fresh lookup, and NbBundle throws a MissingResourceException instead of
     * returning null if the key is absent. Renaming a key here therefore needs the same change in
     * the properties file.
     */
    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
    }
    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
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
    static String Device_CouldNotUpgrage() {
        return NbBundle.getMessage(Bundle.class, "Device.CouldNotUpgrage");
    }
    static String ModbusService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "ModbusService.FetchDeviceInfo");
    }
    /**
     * This key and TimeSetProdataError have no dotted prefix, so their method names contain no
     * underscore.
     */
    static String ProData2NoDownGrade() {
        return NbBundle.getMessage(Bundle.class, "ProData2NoDownGrade");
    }
    static String StorageService_ProData2_ErrorReadingData() {
        return NbBundle.getMessage(Bundle.class, "StorageService.ProData2.ErrorReadingData");
    }
    static String StorageService_ProData2_ErrorStoringData() {
        return NbBundle.getMessage(Bundle.class, "StorageService.ProData2.ErrorStoringData");
    }
    static String StorageService_TaskTitle() {
        return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
    }
    static String TimeSetProdataError() {
        return NbBundle.getMessage(Bundle.class, "TimeSetProdataError");
    }
    static String TimeSetService_SetDeviceTime() {
        return NbBundle.getMessage(Bundle.class, "TimeSetService.SetDeviceTime");
    }
    /**
     * Private so the class is used only through its static accessors.
     */
    private Bundle() {
    }
}
