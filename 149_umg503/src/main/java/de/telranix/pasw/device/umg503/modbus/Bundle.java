/*
 * Supplies the localized texts for the task labels and messages of the Modbus configuration code
 * in this package. Each method takes no arguments and passes one fixed key to NbBundle.getMessage,
 * with this class as the anchor, so the text comes from the Bundle resource of this package. The
 * lookup is repeated on every call, so nothing is cached here. Each method name is its key with
 * the dots replaced by underscores.
 */
package de.telranix.pasw.device.umg503.modbus;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Private because the class holds no state and is meant to be used only through its static
     * accessors.
     */
    private Bundle() {}

    /**
     * ConfigurationService uses this as the start of its error text when reading fails, and
     * appends the device name in parentheses, as in "text (name)".
     */
    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");    }

    /**
     * This is the send-side counterpart of the read error text, formatted the same way with the
     * device name appended.
     */
    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");    }

    static String DeviceConfiguration_ConfigdataLoaded() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataLoaded");    }

    static String DeviceConfiguration_ConfigdataSended() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");    }

    /**
     * Title of the task submitted while a configuration is loaded; DeviceConfiguration_SendConfig
     * is the title for sending.
     */
    static String DeviceConfiguration_LoadConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadConfig");    }

    static String DeviceConfiguration_LoadDisplayConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadDisplayConfig");    }

    static String DeviceConfiguration_LoadingConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingConfigdata");    }

    static String DeviceConfiguration_LoadingDevVersInfo() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingDevVersInfo");    }

    static String DeviceConfiguration_LoadingOldConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadingOldConfigdata");    }

    static String DeviceConfiguration_SendConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SendConfig");    }

    static String DeviceConfiguration_TransmitConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitConfigdata");    }

    static String DeviceConfiguration_TransmitDisplayConfigdata() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.TransmitDisplayConfigdata");    }

    static String ModbusService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "ModbusService.FetchDeviceInfo");    }

    static String TimeSetService_SetDeviceTime() {
        return NbBundle.getMessage(Bundle.class, "TimeSetService.SetDeviceTime");    }

    /**
     * Keys in this group carry the prefix UMG503.DeviceInfo, which becomes UMG503_DeviceInfo_ in
     * the method names.
     */
    static String UMG503_DeviceInfo_DeviceOptions() {
        return NbBundle.getMessage(Bundle.class, "UMG503.DeviceInfo.DeviceOptions");    }

    static String UMG503_DeviceInfo_DeviceOptionsByPassword() {
        return NbBundle.getMessage(Bundle.class, "UMG503.DeviceInfo.DeviceOptionsByPassword");    }

    static String UMG503_DeviceInfo_DeviceVersion() {
        return NbBundle.getMessage(Bundle.class, "UMG503.DeviceInfo.DeviceVersion");    }

    static String UMG503_DeviceInfo_MemorySize() {
        return NbBundle.getMessage(Bundle.class, "UMG503.DeviceInfo.MemorySize");    }

    static String UMG503_DeviceInfo_WrongFirmware() {
        return NbBundle.getMessage(Bundle.class, "UMG503.DeviceInfo.WrongFirmware");    }

    static String UMG503_DeviceInfo_WrongFirmware2() {
        return NbBundle.getMessage(Bundle.class, "UMG503.DeviceInfo.WrongFirmware2");    }

}
