package de.telranix.servicecontainer.api.util;

/**
 * Specific exception for cases like: everything still works, but because of java differences, the intended behavior can't happen
 */
public class UnexpectedJavaBehaviorException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it; every constructor only forwards its arguments to
     * RuntimeException.
     */
    public UnexpectedJavaBehaviorException() {
    }

    public UnexpectedJavaBehaviorException(String message) {
        super(message);
    }

    public UnexpectedJavaBehaviorException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnexpectedJavaBehaviorException(Throwable cause) {
        super(cause);
    }
}
