/*
 * Looks up the localized texts for the active and inactive encryption states in this package's
 * resource bundle; EncryptionMode uses them.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_Connection_EncryptionActive() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.EncryptionActive");
    }
    static String Device_Connection_EncryptionInactive() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.EncryptionInactive");
    }

    private Bundle() {
    }
}
