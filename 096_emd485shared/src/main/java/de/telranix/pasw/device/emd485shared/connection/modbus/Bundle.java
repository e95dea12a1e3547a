/*
 * Fetches localized password-failure messages from NbBundle by fixed keys; the private constructor
 * keeps it a static-only holder.
 */
package de.telranix.pasw.device.emd485shared.connection.modbus;

import org.openide.util.NbBundle;

class Bundle {
    static String EMD485_ChangingPasswordFailed_PasswordFailure() {
        return NbBundle.getMessage(Bundle.class, "EMD485.ChangingPasswordFailed.PasswordFailure");
    }
    static String EMD485_SettingMeasCircuitFailed_PasswordFailure() {
        return NbBundle.getMessage(Bundle.class, "EMD485.SettingMeasCircuitFailed.PasswordFailure");
    }
    private Bundle() {
    }
}
