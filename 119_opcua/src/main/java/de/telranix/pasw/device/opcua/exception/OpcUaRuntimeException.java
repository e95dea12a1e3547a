package de.telranix.pasw.device.opcua.exception;

/**
 * Unchecked wrapper for OPC UA failures that keeps the underlying cause.
 */
public class OpcUaRuntimeException extends RuntimeException {

    /**
     * Konstruktor.
     *
     * @param message
     *            - Fehlermeldung
     * @param cause
     *            - Fehlerursache
     */
    public OpcUaRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
