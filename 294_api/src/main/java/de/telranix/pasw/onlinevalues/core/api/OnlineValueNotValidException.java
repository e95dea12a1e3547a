package de.telranix.pasw.onlinevalues.core.api;

/**
 * A checked exception signalling that an online value is not valid.
 */
public class OnlineValueNotValidException extends Exception {

    /**
     * The no-argument form leaves message and cause null, and the others pass them straight to
     * Exception.
     */
    public OnlineValueNotValidException() {
    }

    public OnlineValueNotValidException(String message) {
        super(message);
    }

    public OnlineValueNotValidException(Throwable cause) {
        super(cause);
    }

    public OnlineValueNotValidException(String message, Throwable cause) {
        super(message, cause);
    }

}
