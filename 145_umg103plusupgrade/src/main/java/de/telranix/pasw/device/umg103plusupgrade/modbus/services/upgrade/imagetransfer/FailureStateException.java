package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.imagetransfer;

/**
 * Thrown when the device reports a failure in the upgrade result register.
 */
public class FailureStateException extends IOExceptionWithLocalizedMessage {

    /**
     * @param message the message for the log
     * @param localizedMessage the localized message for the user
     */
    public FailureStateException(String message, String localizedMessage) {
        super(message, localizedMessage);
    }
}
