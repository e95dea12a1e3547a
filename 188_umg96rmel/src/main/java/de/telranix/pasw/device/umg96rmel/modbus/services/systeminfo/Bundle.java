/*
 * Resolves the two localized device-type texts for the system-info package by key through
 * NbBundle; it has no instances.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_UMG96RM_DeviceType() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96RM.DeviceType");
    }

    static String UMG96RMELDeviceType() {
        return NbBundle.getMessage(Bundle.class, "UMG96RMELDeviceType");
    }

    private Bundle() {
    }
}
