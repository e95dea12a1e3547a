package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device;

import org.openide.util.NbBundle;

/**
 * NetBeans message accessors. Each key is looked up with NbBundle relative to this class, so the
 * texts must stay in the bundle of this package under exactly these keys.
 */
class Bundle {

    /**
     * @return the value of Device.UMG103Plus.EraseFlash
     */
    static String Device_UMG103Plus_EraseFlash() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.EraseFlash");
    }

    /**
     * @return the value of Device.UMG103Plus.ErrorErasingFlash
     */
    static String Device_UMG103Plus_ErrorErasingFlash() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.ErrorErasingFlash");
    }

    /**
     * @return the value of Device.UMG103Plus.ErrorRestartingDevice
     */
    static String Device_UMG103Plus_ErrorRestartingDevice() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.ErrorRestartingDevice");
    }

    /**
     * @return the value of Device.UMG103Plus.ErrorSettingFWLength
     */
    static String Device_UMG103Plus_ErrorSettingFWLength() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.ErrorSettingFWLength");
    }

    /**
     * @return the value of Device.UMG103Plus.ErrorWritingFlash
     */
    static String Device_UMG103Plus_ErrorWritingFlash() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.ErrorWritingFlash");
    }

    /**
     * @return the value of Device.UMG103Plus.RestartDevice
     */
    static String Device_UMG103Plus_RestartDevice() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.RestartDevice");
    }

    /**
     * @return the value of Device.UMG103Plus.TransmitFirmware
     */
    static String Device_UMG103Plus_TransmitFirmware() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.TransmitFirmware");
    }

    /**
     * @return the value of UMG103Plus.UpgradeFailed
     */
    static String UMG103Plus_UpgradeFailed() {
        return NbBundle.getMessage(Bundle.class, "UMG103Plus.UpgradeFailed");
    }

    /**
     * Only static accessors, so no instances are created.
     */
    private Bundle() {
    }
}
