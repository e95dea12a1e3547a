/*
 * Fetches this package's localized texts from its NetBeans resource bundle, one static accessor
 * per key.
 */
package de.telranix.pasw.device.emd485shared.configuration.password;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * @param number_of_digits Parameterwert
     * @param minimum_number Parameterwert
     * @param maximum_number Parameterwert
     * @return the message
     */
    static String EMD485_DevicePassword_PasswordHint(Object number_of_digits, Object minimum_number, Object maximum_number) {
        // The three arguments fill the key's placeholders in order; PasswordValidator passes the
        // digit count and the lowest and highest accepted values.
        return NbBundle.getMessage(Bundle.class, "EMD485.DevicePassword.PasswordHint", number_of_digits, minimum_number, maximum_number);
    }

    static String EMD485_PasswordTransmission_PasswordFailure() {
        return NbBundle.getMessage(Bundle.class, "EMD485.PasswordTransmission.PasswordFailure");
    }

    private Bundle() {
    }
}
