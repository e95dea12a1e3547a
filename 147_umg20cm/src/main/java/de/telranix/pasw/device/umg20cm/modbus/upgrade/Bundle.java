package de.telranix.pasw.device.umg20cm.modbus.upgrade;

import org.openide.util.NbBundle;

/**
 * Accessors for the localized texts of this package. Each key must exist in the package resource
 * bundle, otherwise NbBundle throws MissingResourceException.
 */
class Bundle {

    /**
     * Error - Firmware not accepted.
     *
     * @return the translated title
     */
    static String Device_UMG20CM_ErrorAcceptingFirmware() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG20CM.ErrorAcceptingFirmware");
    }

    /**
     * Error while setting fw length.
     *
     * @return the translated title
     */
    static String Device_UMG20CM_ErrorSettingFWLength() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG20CM.ErrorSettingFWLength");
    }

    /**
     * Error while transferring segment.
     *
     * @return the translated title
     */
    static String Device_UMG20CM_ErrorWhileTransferringSegment() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG20CM.ErrorWhileTransferringSegment");
    }

    /**
     * transmitfirmware.
     *
     * @return the translated title
     */
    static String Device_UMG20CM_TransmitFirmware() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG20CM.TransmitFirmware");
    }

    /**
     * Fetch current device configuration.
     *
     * @return the translated title
     */
    static String Device_UMG20CM_Upgrade_FetchDeviceConfig() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG20CM.Upgrade.FetchDeviceConfig");
    }

    /**
     * Restart device.
     *
     * @return the translated title
     */
    static String Device_UMG20CM_Upgrade_RestartDevice() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG20CM.Upgrade.RestartDevice");
    }

    /**
     * Restore the device configuration.
     *
     * @return the translated title
     */
    static String Device_UMG20CM_Upgrade_RestoreDeviceConfig() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG20CM.Upgrade.RestoreDeviceConfig");
    }

    /**
     * Upgrade.
     *
     * @return the translated title
     */
    static String Device_Upgrade() {
        // FirmwareUpgrader uses this text as a format pattern and passes an empty string as its
        // only argument.
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade");
    }

    private Bundle() {
    }
}
