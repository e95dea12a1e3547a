/*
 * Configuration service for OPC-connected devices: it builds device configurations and by default
 * stores them with the standard serializer, while a protected constructor lets a subclass supply
 * another serializer.
 */
package de.telranix.pasw.device.umg801.opcconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.umg801.configuration.Configuration;
import de.telranix.pasw.device.umg801.services.AbstractConfigurationService;
import de.telranix.pasw.device.umg801.services.ConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IConfigurationSerializer;

public class ConfigurationService extends AbstractConfigurationService implements IConfigurationService {

    public ConfigurationService(final IDevice device) {
        this(device, new ConfigurationSerializer(device));
    }

    /**
     * The chained public constructor reaches the base class only through here, so both paths share
     * one setup.
     */
    protected ConfigurationService(final IDevice device, final IConfigurationSerializer serializer) {
        super(device, serializer);
    }

    @Override
    protected IConfiguration createConfiguration() {
        return new Configuration(getDevice());
    }
}
