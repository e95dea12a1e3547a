/*
 * Looks up this package's localized texts through NetBeans NbBundle by key.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tcphost;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_Host() {
        return NbBundle.getMessage(Bundle.class, "Device.Host");
    }

    private Bundle() {
    }
}
