package de.telranix.pasw.vmp.project.api;

/**
 * An exception thrown by an {@link IJaxbVmpMapping} implementation when an error occured during converting
 * from the object structure to string or vice vers
 * 
 */
public class VmpMappingException extends Exception {

    /**
     * Leaves both message and cause unset, so getMessage returns null.
     */
    public VmpMappingException() {
    }

    /**
     * @param message 
     */
    public VmpMappingException(String message) {
        super(message);
    }

    /**
     * @param message
     * @param cause 
     */
    public VmpMappingException(String message,
            Throwable cause) {
        super(message, cause);
    }

    /**
     * @param cause 
     */
    public VmpMappingException(Throwable cause) {
        // With a non-null cause, the message becomes cause.toString().
        super(cause);
    }

    /**
     * @param message
     * @param cause
     * @param enableSuppression
     * @param writableStackTrace 
     */
    public VmpMappingException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        // Passing false for enableSuppression ignores suppressed exceptions, and false for
        // writableStackTrace skips capturing the stack trace.
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
