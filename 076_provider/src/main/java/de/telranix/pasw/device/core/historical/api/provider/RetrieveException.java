package de.telranix.pasw.device.core.historical.api.provider;

/**
 * Unchecked exception thrown when historical events, flags, sequences or transients can not be
 * retrieved.
 */
public class RetrieveException extends RuntimeException {

    public RetrieveException(String message) {
        super(message);
    }

    public RetrieveException(Throwable cause) {
        super(cause);
    }

    public RetrieveException(String message, Throwable cause) {
        super(message, cause);
    }
}
