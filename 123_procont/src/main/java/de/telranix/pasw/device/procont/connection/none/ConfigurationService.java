/*
 * Configuration service for the connection type without a device link. It builds configurations
 * for the device and stores them through the database serializer. Saving runs the base save, then
 * commits the configuration, then posts a not-connected warning. Updating applies defaults first,
 * then runs the base update, then validates.
 */
package de.telranix.pasw.device.procont.connection.none;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.procont.configuration.Configuration;
import de.telranix.pasw.device.procont.services.configuration.AbstractConfigurationService;
import de.telranix.pasw.device.procont.services.configuration.ConfigurationSerializerDB;

public class ConfigurationService extends AbstractConfigurationService implements IConfigurationService {

    private final IDevice m_Device;

    public ConfigurationService(IDevice device) {
        // ConfigurationSerializerDB is fixed here, unlike the Modbus Ethernet service, which uses
        // ConfigurationSerializer.
        super(device, new ConfigurationSerializerDB(device));
        m_Device = device;
    }

    @Override
    protected IConfiguration createConfiguration() {
        return new Configuration(m_Device);
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        super.saveConfiguration(config);
        // Commit and warning happen only after the base save returns, so if it throws, the
        // configuration is not committed and no message is sent.
        config.commit();
        sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
    }

    /**
     * Initialises the configuration with its defaults before updating and validating it.
     *
     * {@inheritDoc}
     */
    @Override
    public void updateConfiguration(IConfiguration config) {
        config.initWithDefaults();
        super.updateConfiguration(config);
        // Validation runs last, so it checks the state left by the defaults and the base update,
        // not the state before them.
        config.validate(config);
    }

}
