package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.modbusexception;

import java.io.IOException;

/**
 * Exception to signal that sending or saving to the device has failed due to
 * a wrong or missing password.
 */
public class PasswordFailureException extends IOException {

    /**
     * The localized message is resolved when the exception is created. As an IOException, it fits
     * the savers' throws IOException signatures.
     */
    public PasswordFailureException() {
        super(Bundle.UMG96PAMID_PasswordTransmission_PasswordFailure());
    }
}
