/*
 * Supplies localized texts for the services in this package: each static method passes one fixed
 * key to NbBundle.getMessage, which looks it up in the resource bundle that belongs to the Bundle
 * class.
 */
package de.telranix.pasw.device.umg20cm.modbus.servicesbase;

import org.openide.util.NbBundle;

class Bundle {
    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
    }
    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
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
    /**
     * Label appended after "<br>" in the hardware release string, but only when the service can
     * have modules and a module count was read.
     */
    static String DeviceInfo_ModuleCount() {
        return NbBundle.getMessage(Bundle.class, "DeviceInfo.ModuleCount");
    }
    /**
     * Fallback text when the cached value map is absent, for example because a connection is not
     * allowed, or lacks the requested value.
     */
    static String DeviceInfo_NotAvail() {
        return NbBundle.getMessage(Bundle.class, "DeviceInfo.NotAvail");
    }
    /**
     * Used both as the task title and as its action text while the device info is read.
     */
    static String ModbusService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "ModbusService.FetchDeviceInfo");
    }
    /**
     * Private so the class only serves its static lookups.
     */
    private Bundle() {
    }
}
