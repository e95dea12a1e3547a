/*
 * Offline configuration service for the RCM202AB: saving only commits the configuration and warns
 * that the device is not connected, updating resets the configuration to its defaults, and the
 * createConfiguration override supplies the device's own Configuration type.
 */
package de.telranix.pasw.device.rcm202ab.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.impl.config.ext.services.impl.BaseConfigurationService;
import de.telranix.pasw.device.rcm202ab.configuration.Configuration;

import org.openide.util.NbBundle;

/**
 * Configuration Service for the RCM202AB without a connection.
 */
public class ConfigurationService extends BaseConfigurationService {

    public ConfigurationService(final IDevice device) {
        super(device);
    }

    @Override
    public void saveConfiguration(final IConfiguration config) {
        // Only commit is called and nothing is sent to a device, which is why the not-connected
        // warning follows.
        config.commit();
        sendMessage(new Message(MessageType.Warning, NbBundle.getMessage(ConfigurationService.class, "DeviceConfiguration.DeviceNotConnected")));
    }

    @Override
    public void updateConfiguration(final IConfiguration config) {
        // With no device to read from, an update fills the configuration with its defaults.
        config.initWithDefaults();
    }

    @Override
    protected IConfiguration createConfiguration() {
        // No firmware release is known without a connection.
        return new Configuration(getDevice(), "");
    }
}
