/*
 * Configuration service for the Modbus Ethernet connection. It passes a serializer to the base
 * class and supplies new Configuration objects bound to the device. The public constructor chooses
 * ConfigurationSerializer, and the protected one lets subclasses inject a different serializer.
 */
package de.telranix.pasw.device.procont.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.procont.configuration.Configuration;
import de.telranix.pasw.device.procont.services.configuration.AbstractConfigurationService;
import de.telranix.pasw.device.procont.services.configuration.ConfigurationSerializer;
import de.telranix.pasw.device.procont.services.configuration.IConfigurationSerializer;

public class ConfigurationService extends AbstractConfigurationService implements IConfigurationService {

    private final IDevice m_Device;

    /**
     * Constructor.
     *
     * @param device the parent device
     */
    public ConfigurationService(IDevice device) {
        this(device, new ConfigurationSerializer(device));
    }

    /**
     * Constructor with a given serializer.
     *
     * @param device the parent device
     * @param serializer the configuration serializer
     */
    protected ConfigurationService(IDevice device, IConfigurationSerializer serializer) {
        super(device, serializer);
        // The device is kept here because createConfiguration needs it after construction.
        m_Device = device;
    }

    @Override
    protected IConfiguration createConfiguration() {
        // A new Configuration is built on each call, so separate calls never share an object.
        return new Configuration(m_Device);
    }

}
