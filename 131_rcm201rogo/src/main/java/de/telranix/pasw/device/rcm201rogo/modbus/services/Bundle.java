package de.telranix.pasw.device.rcm201rogo.modbus.services;

import org.openide.util.NbBundle;

/**
 * Each method returns the text stored under its key in this package's bundle properties.
 * NbBundle.getMessage throws MissingResourceException when a key is absent, so keys must match the
 * properties file character for character.
 */
@SuppressWarnings("PublicInnerClass")
class Bundle {
    /**
     * @return the value {@code DeviceInfo.NotAvail}
     */
    static String DeviceInfo_NotAvail() {
        // The string literal decides the lookup. Renaming a method does not change its key.
        return NbBundle.getMessage(Bundle.class, "DeviceInfo.NotAvail");
    }
    /**
     * @return the value {@code Device.Info.BootlloaderRelease}
     */
    static String Device_Info_BootlloaderRelease() {
        return NbBundle.getMessage(Bundle.class, "Device.Info.BootlloaderRelease");
    }
    /**
     * @return the value {@code Device.Info.DeviceRunsInBootlloaderMode}
     */
    static String Device_Info_DeviceRunsInBootlloaderMode() {
        return NbBundle.getMessage(Bundle.class, "Device.Info.DeviceRunsInBootlloaderMode");
    }
    /**
     * @return the value {@code Device.UpgradeFile.FirmwareDateInfoNotAvail}
     */
    static String Device_UpgradeFile_FirmwareDateInfoNotAvail() {
        return NbBundle.getMessage(Bundle.class, "Device.UpgradeFile.FirmwareDateInfoNotAvail");
    }
    /**
     * @return the value {@code Device.UpgradeFile.InfoNotAvail}
     */
    static String Device_UpgradeFile_InfoNotAvail() {
        return NbBundle.getMessage(Bundle.class, "Device.UpgradeFile.InfoNotAvail");
    }
    /**
     * @return the value {@code Device.UpgradeFile.VersionInfoNotAvail}
     */
    static String Device_UpgradeFile_VersionInfoNotAvail() {
        return NbBundle.getMessage(Bundle.class, "Device.UpgradeFile.VersionInfoNotAvail");
    }
    /**
     * @return the value {@code Device.Upgrade.RCM201Rogo.NotUpgradeable.FirmwareTooOld}
     */
    static String Device_Upgrade_RCM201Rogo_NotUpgradeable_FirmwareTooOld() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade.RCM201Rogo.NotUpgradeable.FirmwareTooOld");
    }
    /**
     * @return the value {@code ModbusService.FetchDeviceInfo}
     */
    static String ModbusService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "ModbusService.FetchDeviceInfo");
    }
    /**
     * No instances; only the static lookups are used.
     */
    private Bundle() {
    }
}
