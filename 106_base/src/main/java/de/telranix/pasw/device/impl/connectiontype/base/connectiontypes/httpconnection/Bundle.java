/*
 * Looks up the localized text for key Device.HttpHost in this package's NetBeans resource bundle.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.httpconnection;

import org.openide.util.NbBundle;

class Bundle {
    private Bundle() {}

    static String Device_HttpHost() {
        return NbBundle.getMessage(Bundle.class, "Device.HttpHost");
    }
}
