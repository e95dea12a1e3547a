package de.telranix.pasw.project.base.devices.services.devicestructure;

/**
 * Thrown when the serial number of a module stored in the database can not be read, so modules
 * can not be matched by serial number.
 */
public class SerialNumberUnknownException extends Exception {

    private static final long serialVersionUID = 1L;

    public SerialNumberUnknownException(String message) {
        super(message);
    }
}
