package de.telranix.pasw.device.impl.service.services.impl.reset;

/**
 * Gets thrown, when a device has no IConfigurationService and the operation could not be finished.
 */
public class NoConfigurationServiceException extends Exception {

    /**
     * This is a checked exception, so callers must handle devices without a configuration service.
     */
    public NoConfigurationServiceException(String msg) {
        super(msg);
    }
}
