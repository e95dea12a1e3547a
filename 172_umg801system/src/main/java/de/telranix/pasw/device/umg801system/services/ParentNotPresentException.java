package de.telranix.pasw.device.umg801system.services;

/**
 * This exception is thrown when a parent device is not present.
 *
 */
public class ParentNotPresentException extends Exception {

    /**
     * This is a checked exception, so callers must handle a missing parent or declare it.
     */
    public ParentNotPresentException(String message) {
        super(message);
    }
}
