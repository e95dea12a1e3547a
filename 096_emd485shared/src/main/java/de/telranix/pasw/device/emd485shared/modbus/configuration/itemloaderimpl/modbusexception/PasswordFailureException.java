/*
 * Reports a failed password transmission as an IOException whose message is the localized bundle
 * text.
 */
package de.telranix.pasw.device.emd485shared.modbus.configuration.itemloaderimpl.modbusexception;

import java.io.IOException;

public class PasswordFailureException extends IOException {

    public PasswordFailureException() {
        super(Bundle.EMD485_PasswordTransmission_PasswordFailure());
    }
}
