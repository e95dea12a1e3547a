/*
 * Loads the localized host label used in the OPC UA display string from the package's NetBeans
 * message bundle.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.opcua;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_OpcUAHostIP() {
        return NbBundle.getMessage(Bundle.class, "Device.OpcUAHostIP");
    }
    private Bundle() {
    }
}
