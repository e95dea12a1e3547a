/*
 * Static accessors that look up localized device and device-type names with NbBundle.getMessage.
 * Each one resolves a single fixed key against this class's resource bundle, and the private
 * constructor prevents instances.
 */
package de.telranix.pasw.device.umg96rm;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_Name() {
        return NbBundle.getMessage(Bundle.class, "Device.Name");
    }

    static String UMG96RM_DeviceTypes_UMG96CBM() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.DeviceTypes.UMG96CBM");
    }

    static String UMG96RM_DeviceTypes_UMG96RME() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.DeviceTypes.UMG96RME");
    }

    static String UMG96RM_DeviceTypes_UMG96RMP() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.DeviceTypes.UMG96RMP");
    }

    static String UMG96RM_DeviceTypes_Unknown() {
        return NbBundle.getMessage(Bundle.class, "UMG96RM.DeviceTypes.Unknown");
    }

    private Bundle() {
    }
}
