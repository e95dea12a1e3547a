/*
 * Looks up this device's display name and its OPC-UA group label by key in the package's NetBeans
 * resource bundle.
 */
package de.telranix.pasw.opcua.impl.genericdevice.deviceimpl;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_Name() {
        return NbBundle.getMessage(Bundle.class, "Device.Name");
    }

    static String Devices_OpcUa() {
        return NbBundle.getMessage(Bundle.class, "Devices.OpcUa");
    }

    private Bundle() {
    }
}
