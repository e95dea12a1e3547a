package de.telranix.pasw.device.core.service.api.services;

/**
 * Thrown by a service that cannot deliver its result at the moment, e.g. because the device is
 * not connected or its parent device is missing.
 */
public class ServiceNotAvailable extends RuntimeException {

    public static final long serialVersionUID = 1L;

    /**
     * Creates a new {@code ServiceNotAvailable} with a message
     */
    public ServiceNotAvailable(String msg) {
        super(msg);
    }

    /**
     * Creates a new {@code ServiceNotAvailable} with its cause
     */
    public ServiceNotAvailable(Throwable cause) {
        super(cause);
    }

}
