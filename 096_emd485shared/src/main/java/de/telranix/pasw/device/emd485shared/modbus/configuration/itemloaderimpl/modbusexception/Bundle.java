/*
 * Looks up localized message text by key from this package's resource bundle through NbBundle.
 */
package de.telranix.pasw.device.emd485shared.modbus.configuration.itemloaderimpl.modbusexception;

import org.openide.util.NbBundle;

class Bundle {

    static String EMD485_PasswordTransmission_PasswordFailure() {
        return NbBundle.getMessage(Bundle.class, "EMD485.PasswordTransmission.PasswordFailure");
    }

    private Bundle() {
    }

}
