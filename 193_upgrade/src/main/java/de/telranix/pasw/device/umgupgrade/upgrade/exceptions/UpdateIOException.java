package de.telranix.pasw.device.umgupgrade.upgrade.exceptions;

/**
 * Exception in der gemeldet wird, dass beim Update ein Ein-/Ausgabefehler aufgetreten ist
 * 
 */
public class UpdateIOException extends UpdateException {

    /**
     * Only constructor; the underlying I/O cause is always kept as parent.
     */
    public UpdateIOException(String message, Throwable parent) {
        super( message, parent);
    }
    
}
