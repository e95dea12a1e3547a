/*
 * Supplies the configuration for UMG800 devices without a communication interface, reusing the
 * UMG801 service and changing only the configuration object it builds.
 */
package de.telranix.pasw.device.umg800.connection.none;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.umg800.configuration.Configuration;

/**
 * Configuration service for devices without a communication interface.
 */
public class ConfigurationService extends de.telranix.pasw.device.umg801.connection.none.ConfigurationService {

    /**
     * Constructor.
     * @param device device
     */
    public ConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    protected IConfiguration createConfiguration() {
        // Unlike the OPC variant, no firmware version is passed, so the configuration is built
        // from the device alone.
        return new Configuration(getDevice());
    }

}
