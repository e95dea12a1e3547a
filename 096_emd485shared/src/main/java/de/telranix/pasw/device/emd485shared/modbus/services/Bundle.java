/*
 * Returns localized message texts looked up by key through NbBundle relative to this class, used
 * for reset item display names and the device info task label.
 */
package de.telranix.pasw.device.emd485shared.modbus.services;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_EMD485_Reset_Counter_DigitalIn1() {
        return NbBundle.getMessage(Bundle.class, "Device.EMD485.Reset.Counter.DigitalIn1");
    }

    static String Device_EMD485_Reset_Counter_DigitalIn2() {
        return NbBundle.getMessage(Bundle.class, "Device.EMD485.Reset.Counter.DigitalIn2");
    }

    static String Device_EMD485_Shared_Fetch_Device_Info() {
        return NbBundle.getMessage(Bundle.class, "Device.EMD485.Shared.Fetch.Device.Info");
    }

    private Bundle() {
    }
}
