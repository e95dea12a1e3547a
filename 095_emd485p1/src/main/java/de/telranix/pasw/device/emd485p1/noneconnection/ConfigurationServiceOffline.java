/*
 * Offline configuration service for the P1 variant. It keeps the shared offline service logic and
 * overrides only createNewConfiguration, so each new configuration is a P1 Configuration bound to
 * the given device.
 */
package de.telranix.pasw.device.emd485p1.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.emd485p1.configuration.Configuration;

/**
 * EMD485 P1 configuration service used without a device connection.
 */
public class ConfigurationServiceOffline extends de.telranix.pasw.device.emd485shared.noneconnection.ConfigurationServiceOffline {

    public ConfigurationServiceOffline(IDevice device) {
        super(device);
    }

    @Override
    protected IConfiguration createNewConfiguration(IDevice device) {
        return new Configuration(device);
    }
}
