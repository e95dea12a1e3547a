/*
 * Holds the localized message texts used by this package's services. Each static method looks up
 * one key in the package's resource bundle through NbBundle and returns the text for the current
 * locale.
 */
package de.telranix.pasw.device.rcm202ab.modbus.services;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Each accessor maps to one properties key of the same name, with dots in place of
     * underscores. Renaming a key in the properties file means changing the string here as well.
     */
    static String DeviceConfiguration_ConfigDataLoaded() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigDataLoaded");
    }

    static String DeviceConfiguration_ConfigDataStored() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigDataStored");
    }

    static String DeviceConfiguration_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ErrorReadingDeviceConfiguration");
    }

    static String DeviceConfiguration_ErrorReadingDeviceFirmwareVersion() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ErrorReadingDeviceFirmwareVersion");
    }

    static String DeviceConfiguration_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ErrorSendingDeviceConfiguration");
    }

    static String DeviceInfo_NotAvail() {
        return NbBundle.getMessage(Bundle.class, "DeviceInfo.NotAvail");
    }

    /**
     * The key spelling must match the properties file exactly, including the spelling of Upgrage.
     */
    static String Device_CouldNotUpgrage() {
        return NbBundle.getMessage(Bundle.class, "Device.CouldNotUpgrage");
    }

    static String ModbusService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "ModbusService.FetchDeviceInfo");
    }

    static String StorageService_RCM202AB_ErrorReadingData() {
        return NbBundle.getMessage(Bundle.class, "StorageService.RCM202AB.ErrorReadingData");
    }

    static String StorageService_RCM202AB_ErrorStoringData() {
        return NbBundle.getMessage(Bundle.class, "StorageService.RCM202AB.ErrorStoringData");
    }

    static String StorageService_TaskTitle() {
        return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
    }

    /**
     * The private constructor keeps the class a holder of static lookups only.
     */
    private Bundle() {
    }
}
