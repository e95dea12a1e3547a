/*
 * Unchecked subtype of ServiceContainerRuntimeException, so handlers that catch that type or
 * RuntimeException also catch it. Each of the four constructors passes its message and cause
 * unchanged to the parent.
 */
package de.telranix.servicecontainer.api;

public class UnexpectedGridVisBehaviorException extends ServiceContainerRuntimeException {

    public UnexpectedGridVisBehaviorException() {
        super();
    }

    /**
     * @param message Message
     */
    public UnexpectedGridVisBehaviorException(String message) {
        super(message);
    }

    /**
     * @param message Message
     * @param cause Cause
     */
    public UnexpectedGridVisBehaviorException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * @param cause Cause
     */
    public UnexpectedGridVisBehaviorException(Throwable cause) {
        super(cause);
    }

}
