/*
 * Looks up the localized password hint under the key UMG96PA.DevicePassword.PasswordHint through
 * NbBundle, filling in the digit count and the allowed range.
 */
package de.telranix.pasw.device.umg96pa.configuration.password;

import org.openide.util.NbBundle;

class Bundle {

    static String UMG96PA_DevicePassword_PasswordHint(Object number_of_digits, Object minimum_number, Object maximum_number) {
        return NbBundle.getMessage(Bundle.class, "UMG96PA.DevicePassword.PasswordHint", number_of_digits, minimum_number, maximum_number);
    }

    private void Bundle() {}
}
