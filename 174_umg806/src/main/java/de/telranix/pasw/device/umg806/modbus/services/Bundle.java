/*
 * Static accessors for localized texts. Each method looks up one key with NbBundle in the Bundle
 * properties of this package and returns the message. The keys cover loading and sending the
 * configuration, unavailable device information, firmware upgrade steps and failures, an upgrade
 * info dialog, fetching device information, a storage task title and setting the device time. The
 * configuration service in this package uses the configuration keys as task titles and error
 * texts.
 */
package de.telranix.pasw.device.umg806.modbus.services;

import org.openide.util.NbBundle;

class Bundle {

    private Bundle() {
        // not to be instantiated
    }

    /**
     * Method names mirror the keys with dots turned into underscores. A new message therefore
     * needs both a key in the properties and a matching method here.
     */
    static String ConfigurationService_ErrorReadingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDeviceConfiguration");
    }

    static String ConfigurationService_ErrorSendingDeviceConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDeviceConfiguration");
    }

    static String DeviceConfiguration_LoadConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.LoadConfig");
    }

    static String DeviceConfiguration_SendConfig() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.SendConfig");
    }

    static String DeviceInfo_NotAvail() {
        return NbBundle.getMessage(Bundle.class, "DeviceInfo.NotAvail");
    }

    static String Device_DowngradeNotPossible() {
        return NbBundle.getMessage(Bundle.class, "Device.DowngradeNotPossible");
    }

    static String Device_FirmwareUpgradeFailure() {
        return NbBundle.getMessage(Bundle.class, "Device.FirmwareUpgradeFailure");
    }

    static String Device_PrepareUpgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.PrepareUpgrade");
    }

    static String Device_SubmitFirmware() {
        return NbBundle.getMessage(Bundle.class, "Device.SubmitFirmware");
    }

    static String Device_Upgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade");
    }

    static String Device_Upgrade_UMG806_Infomessage_Messagetext() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade.UMG806.Infomessage.Messagetext");
    }

    static String Device_Upgrade_UMG806_Infomessage_Title() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade.UMG806.Infomessage.Title");
    }

    static String ModbusService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "ModbusService.FetchDeviceInfo");
    }

    static String StorageService_TaskTitle() {
        return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
    }

    static String TimeSetService_SetDeviceTime() {
        return NbBundle.getMessage(Bundle.class, "TimeSetService.SetDeviceTime");
    }

}
