/*
 * Supplies the localized texts for the extension module upgrade. Each static method looks up one
 * key with NbBundle.getMessage in the resource bundle of this class's package and returns the
 * text. The texts serve as task action labels and as messages of the exceptions thrown when an
 * upgrade step fails.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.extensionmodule;

import org.openide.util.NbBundle;

/**
 * localized texts for the extension module upgrade
 */
class Bundle {

    private Bundle() {
        // not to be instantiated
    }

    static String Device_UMG96RMPN_EraseFlash() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.EraseFlash");
    }

    static String Device_UMG96RMPN_ErrorErasingFlash() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.ErrorErasingFlash");
    }

    static String Device_UMG96RMPN_TransmitFirmware() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.TransmitFirmware");
    }

    static String Device_UMG96RMPN_ErrorSettingFWLength() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.ErrorSettingFWLength");
    }

    static String Device_UMG96RMPN_ErrorWritingFlash() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.ErrorWritingFlash");
    }

    static String Device_UMG96RMPN_RestartDevice() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.RestartDevice");
    }

    static String Device_UMG96RMPN_ErrorRestartingDevice() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RMPN.ErrorRestartingDevice");
    }

    /**
     * @return localized message for a failed upgrade.
     */
    static String UMG96RMPN_UpgradeFailed() {
        // Unlike the other keys, this one has no "Device." prefix. It must match the bundle entry
        // exactly, because getMessage fails on a missing key.
        return NbBundle.getMessage(Bundle.class, "UMG96RMPN.UpgradeFailed");
    }

}
