/*
 * Fetches the two localised labels used by getDisplayConnectionString from this package's resource
 * bundle through NbBundle.getMessage.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.aartesyshttp;

import org.openide.util.NbBundle;

class Bundle {

    static String ConnectEasyGateway_GatewaySerialNumber() {
        return NbBundle.getMessage(Bundle.class, "ConnectEasyGateway.GatewaySerialNumber");
    }

    static String Device_Host() {
        return NbBundle.getMessage(Bundle.class, "Device.Host");
    }

    private Bundle() {
    }
}
