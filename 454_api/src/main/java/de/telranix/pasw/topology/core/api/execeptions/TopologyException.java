package de.telranix.pasw.topology.core.api.execeptions;

/**
 * Thrown when a topology cannot be saved or loaded.
 */
public class TopologyException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message the detail message
     */
    public TopologyException(String message) {
        super(message);
    }

    /**
     * @param cause the cause
     */
    public TopologyException(Throwable cause) {
        super(cause);
    }
}
