/*
 * Supplies the localized texts used by the firmware upgrade, both as task action labels and as
 * exception messages. Each static accessor looks up one fixed key through NbBundle, which resolves
 * it against the resource bundle that belongs to this class's package.
 */
package de.telranix.pasw.device.umg103plus.modbus.services.upgrade.device;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_UMG103Plus_EraseFlash() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.EraseFlash");
    }

    static String Device_UMG103Plus_ErrorErasingFlash() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.ErrorErasingFlash");
    }

    static String Device_UMG103Plus_ErrorRestartingDevice() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.ErrorRestartingDevice");
    }

    static String Device_UMG103Plus_ErrorSettingFWLength() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.ErrorSettingFWLength");
    }

    static String Device_UMG103Plus_ErrorWritingFlash() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.ErrorWritingFlash");
    }

    static String Device_UMG103Plus_RestartDevice() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.RestartDevice");
    }

    static String Device_UMG103Plus_TransmitFirmware() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.TransmitFirmware");
    }

    /**
     * This is the generic failure text, used when reading the device state, validating it or
     * sending a reset command goes wrong.
     */
    static String UMG103Plus_UpgradeFailed() {
        return NbBundle.getMessage(Bundle.class, "UMG103Plus.UpgradeFailed");
    }

/**
 * Constructor not used. Only for message internationalisiation.
 */
 private Bundle(){}
}
