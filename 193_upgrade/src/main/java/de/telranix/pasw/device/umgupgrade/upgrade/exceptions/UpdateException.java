package de.telranix.pasw.device.umgupgrade.upgrade.exceptions;

/**
 * Exception in der gemeldet wird, dass bei einem Fehler bei der Aktualisierung der Firmware 
 * aufgetreten ist.
 * 
 */
public class UpdateException extends Exception {

    /**
     * Protected constructors limit creation to this package and subclasses; catching this type
     * covers both data and I/O errors.
     */
    protected UpdateException(String message) {
        super( message);
    }

    protected UpdateException(String message, Throwable parent) {
        super( message, parent);
    }
    
}
