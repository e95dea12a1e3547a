/*
 * Returns localized error messages for missing gateway values, each by looking up one fixed key
 * with NbBundle in the resource bundle belonging to this package.
 */
package de.telranix.pasw.device.ui.connection.aartesys;

import org.openide.util.NbBundle;

class Bundle {
    static String EasyGateway_GatewayPasswordMissing() {
        return NbBundle.getMessage(Bundle.class, "EasyGateway.GatewayPasswordMissing");
    }

    static String EasyGateway_GatewaySerenumMissing() {
        return NbBundle.getMessage(Bundle.class, "EasyGateway.GatewaySerenumMissing");
    }

    static String EasyGateway_GatewayUsernameMissing() {
        return NbBundle.getMessage(Bundle.class, "EasyGateway.GatewayUsernameMissing");
    }

    private void Bundle() {
    }
}
