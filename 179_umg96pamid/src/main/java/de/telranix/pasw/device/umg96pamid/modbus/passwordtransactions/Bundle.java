/*
 * Gives the localized password-failure message by looking up its resource key through NbBundle.
 */
package de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions;

import org.openide.util.NbBundle;

class Bundle {
    static String UMG96PAMID_PasswordTransmission_PasswordFailure() {
        return NbBundle.getMessage(Bundle.class, "UMG96PAMID.PasswordTransmission.PasswordFailure");
    }
    private Bundle() {}

}
