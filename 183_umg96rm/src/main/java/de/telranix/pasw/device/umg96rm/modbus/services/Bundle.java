/*
 * Supplies localized message texts for this package's services as static accessors. Each method
 * resolves one fixed key through NbBundle.getMessage with Bundle.class, so the text comes from the
 * properties resource named after this class in the same package. The key is the method name with
 * its underscores turned into dots. Callers such as ConfigurationService use these strings as task
 * titles, progress step labels and user messages. No state is held, so every call performs a fresh
 * lookup.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * Used as the prefix of the error shown when reading the configuration fails; showErrMessage
     * appends the device name in parentheses, giving "<text> (<device name>)".
     */
    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
    }

    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
    }

    /**
     * Shown as a Warning rather than an Error, because showErrMessage picks the message type from
     * the exception being a WrongFirmwareException.
     */
    static String ConfigurationService_WrongFirmware() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.WrongFirmware");
    }

    /**
     * This and the following DeviceConfiguration texts label the steps of the load and send tasks
     * through Task.setAction rather than reporting errors.
     */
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

    static String Device_UMG96RM_DeviceType() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.DeviceType");
    }

    static String Device_UMG96RM_ModuleFWRelease() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.ModuleFWRelease");
    }

    static String Device_Upgrade_UMG96RM_UpgradeNotSupported() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade.UMG96RM.UpgradeNotSupported");
    }

    static String ModbusService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "ModbusService.FetchDeviceInfo");
    }

    static String StorageService_TaskTitle() {
        return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
    }

    static String StorageService_UMG96RM_NoHistoricalData() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG96RM.NoHistoricalData");
    }

    static String TimeSetService_SetDeviceTime() {
        return NbBundle.getMessage(Bundle.class, "TimeSetService.SetDeviceTime");
    }

    static String UMG96RMModuleInBootload() {
        return NbBundle.getMessage(Bundle.class, "UMG96RMModuleInBootload");
    }

    static String UMG96RMNoDownGrade() {
        return NbBundle.getMessage(Bundle.class, "UMG96RMNoDownGrade");
    }

    static String UMG96RM_StorageService_ErrorReadingData() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.StorageService.ErrorReadingData");
    }

    static String UMG96RM_StorageService_ErrorStoringData() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.StorageService.ErrorStoringData");
    }

    static String UMG96RM_StorageService_UnknownError() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.StorageService.UnknownError");
    }

    /**
     * Private so the class only holds static accessors and cannot be instantiated.
     */
    private Bundle() {
    }
}
