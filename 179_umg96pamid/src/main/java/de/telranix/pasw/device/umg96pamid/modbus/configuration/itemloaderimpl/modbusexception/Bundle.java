/*
 * Reads the password-failure message text for this package through NbBundle, keyed by this class's
 * package resources.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.modbusexception;

import org.openide.util.NbBundle;

/**
 * Simple wrapper for resource bundles
 */
class Bundle {

    static String UMG96PAMID_PasswordTransmission_PasswordFailure() {
        return NbBundle.getMessage(Bundle.class, "UMG96PAMID.PasswordTransmission.PasswordFailure");
    }

    private Bundle() {
    }
}
