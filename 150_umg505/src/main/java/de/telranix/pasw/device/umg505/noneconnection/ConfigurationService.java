/*
 * Supplies configurations for a device without contacting it. Each configuration it hands out is a
 * new Configuration object. getConfiguration builds one and passes it through updateConfiguration,
 * which resets it to its defaults, so no value from the device is ever involved.
 */
package de.telranix.pasw.device.umg505.noneconnection;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.device.umg505.configuration.Configuration;

/**
 * ConfigurationService that doesn't need to be connected and can be used for
 * configuration changes for offline devices.
 * 
 */
public class ConfigurationService extends BaseService implements IConfigurationService {

    public ConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    public IConfiguration createEmptyConfiguration() {
        return new Configuration();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        // Nothing is read from a device, so the result is a new empty configuration with defaults
        // applied. Two calls give separate objects with the same default content.
        Configuration configuration = new Configuration();
        updateConfiguration(configuration);
        return configuration;
    }

    @Override
    public IConfiguration getLastConfiguration() throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet."); // NOI18N
    }

    @Override
    public IConfiguration getConfiguration(long timestamp) throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet."); // NOI18N
    }

    @Override
    public void saveConfiguration(IConfiguration configuration) {
    }

    @Override
    public void updateConfiguration(IConfiguration configuration) {
        // Changes the caller's object in place: whatever values it held are replaced by defaults
        // rather than merged with them.
        configuration.initWithDefaults();
    }
}
