package de.telranix.pasw.database.base.deviceref;

/**
 * Thrown when a device reference is created for a device uuid that is already registered.
 */
public class AlreadyLoadedException extends Exception {

    public AlreadyLoadedException(String message) {
        super(message);
    }
}
