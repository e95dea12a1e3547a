/*
 * Supplies localized message texts for the upgrade package. Each static method fetches one key
 * from the resource bundle that NbBundle associates with this class's package.
 */
package de.telranix.pasw.device.prodata2.upgrade;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_CheckConnection() {
        return NbBundle.getMessage(Bundle.class, "Device.CheckConnection");
    }

    static String Device_UMG96RM_ErrorSettingFWLength() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.ErrorSettingFWLength");
    }

    static String Device_UMG96RM_ErrorWritingFlash() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.ErrorWritingFlash");
    }

    static String Device_UMG96RM_RestartDevice() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.RestartDevice");
    }

    static String Device_UMG96RM_TransmitFirmware() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.TransmitFirmware");
    }

    static String Device_Upgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade");
    }

    /**
     * The private constructor prevents instances; callers use only the static accessors.
     */
    private Bundle() {}
}
