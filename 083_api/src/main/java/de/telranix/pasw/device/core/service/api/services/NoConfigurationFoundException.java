package de.telranix.pasw.device.core.service.api.services;

/**
 * This should be thrown when a device does not have a configuration when a
 * configuration is expected to exist
 */
public class NoConfigurationFoundException extends Exception {

    /**
     * Changing this value stops instances serialized under the old value from deserializing.
     */
    public static final long serialVersionUID = 9823175L;

    /**
     * Creates a new {@code NoConfigurationFoundException}
     */
    public NoConfigurationFoundException() {

    }

    /**
     * Creates a new {@code NoConfigurationFoundException} with a message
     */
    public NoConfigurationFoundException(String msg) {
        super(msg);
    }

}
