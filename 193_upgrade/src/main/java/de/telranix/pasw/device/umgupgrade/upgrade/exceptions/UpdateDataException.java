package de.telranix.pasw.device.umgupgrade.upgrade.exceptions;

/**
 * Exception in der gemeldet wird, dass ein Fehler in den UpdateDaten gefunden wurde
 * 
 */
public class UpdateDataException extends UpdateException {

    /**
     * Signals faulty content in update data, as distinct from UpdateIOException for I/O failures.
     */
    public UpdateDataException(String message) {
        super( message);
    }

    public UpdateDataException(String message, Throwable parent) {
        super( message, parent);
    }
    
}
