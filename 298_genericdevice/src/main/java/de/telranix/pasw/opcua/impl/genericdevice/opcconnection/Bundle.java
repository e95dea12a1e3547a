/*
 * Looks up the localized "Device.CheckConnection" message text through NetBeans NbBundle, keyed by
 * this class's package.
 */
package de.telranix.pasw.opcua.impl.genericdevice.opcconnection;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_CheckConnection() {
        return NbBundle.getMessage(Bundle.class, "Device.CheckConnection");
    }

    private Bundle() {
    }
}
