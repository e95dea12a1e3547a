package de.telranix.pasw.device.core.config.persistence.api.save;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.io.IOException;
import java.util.Map;

/**
 * Save the provided configuration to the connected device
 *
 */
@FunctionalInterface
public interface IConfigSaver {
    
    /**
     *
     * @param config - configuration to be saved
     * @return key presents the saved config item, value true if the saving succeeded
     * @throws IOException
     */
    Map<IConfigurationItem, Boolean> saveConfig(IConfiguration config) throws IOException;
    
    
}
