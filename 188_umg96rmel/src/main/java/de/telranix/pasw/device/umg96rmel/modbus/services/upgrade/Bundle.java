/*
 * Looks up the localized texts used during the firmware upgrade by key through NbBundle. Each
 * method returns the message for one fixed key, and the class has no instances.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services.upgrade;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * FirmwareUpgrader sets this as the task's first action, before the FirmwareWriter is created.
     */
    static String Device_CheckConnection() {
        return NbBundle.getMessage(Bundle.class, "Device.CheckConnection");
    }

    static String Device_UMG96RM_CouldNotSwitchToUpdateMode() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.CouldNotSwitchToUpdateMode");
    }

    static String Device_UMG96RM_EraseFlash() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.EraseFlash");
    }

    static String Device_UMG96RM_ErrorErasingFlash() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.ErrorErasingFlash");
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

    static String Device_UMG96RM_SwitchToUpdateMode() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.SwitchToUpdateMode");
    }

    static String Device_UMG96RM_TransmitFirmware() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.TransmitFirmware");
    }

    /**
     * FirmwareUpgrader uses this text as a format pattern and fills it with an empty string to
     * build the task title.
     */
    static String Device_Upgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade");
    }

    private Bundle() {
    }
}
