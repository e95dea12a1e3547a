package de.telranix.servicecontainer.api;

/**
 * Unchecked base exception of the service container API, so callers need no throws clauses.
 */
public class ServiceContainerRuntimeException extends RuntimeException {

    public ServiceContainerRuntimeException() {
        super();
    }

    /**
     * @param message Message
     */
    public ServiceContainerRuntimeException(String message) {
        super(message);
    }

    /**
     * @param message Message
     * @param cause Cause
     */
    public ServiceContainerRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * @param cause Cause
     */
    public ServiceContainerRuntimeException(Throwable cause) {
        super(cause);
    }

}
