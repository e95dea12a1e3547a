/*
 * Functional contract that loads into a given configuration, taking no device, Modbus service or
 * buffer.
 */
package de.telranix.pasw.device.core.config.persistence.api.load;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;

import java.io.IOException;

/**
 *
 * Interface used to load a configuration.
 *
 */
@FunctionalInterface
public interface IConfigLoader {
    
    void loadConfig(IConfiguration config) throws IOException;
    
}
