package de.telranix.pasw.device.core.config.persistence.api.base;

import java.io.IOException;

/**
 * Provides access to the device version information.
 *
 */
public interface IDeviceVersionInfo {
    
    /**
     * Reads the version information from the device. Read failures are thrown as IOException.
     */
    void readDeviceInfo() throws IOException;
    
}
