package de.telranix.pasw.value.core.historical.api;

/**
 * Unchecked exception thrown when historical values can not be retrieved.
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
