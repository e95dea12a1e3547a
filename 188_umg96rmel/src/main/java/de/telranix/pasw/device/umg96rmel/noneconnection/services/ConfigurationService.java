package de.telranix.pasw.device.umg96rmel.noneconnection.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.umg96rmel.services.BaseConfigurationService;

/**
 * Service for reading and storing a configuration.
 */
public class ConfigurationService extends BaseConfigurationService {

    /**
     * Creates a new ConfigurationService object.
     * @param device Device that belongs to this service.
     */
    public ConfigurationService(IDevice device) {
        super(device);
    }

    /**
     * Stores the configuration locally only. No device is reached, so the user gets a warning that
     * the device is not connected.
     */
    @Override
    public void saveConfiguration(IConfiguration config) {
                    
        IdentitySaver.saveDeviceIdentity(getDevice(), config);
        // The warning is sent only after the commit, so the configuration is already stored when
        // the user sees it.
        config.commit();
        sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
    }

    @Override
    public void updateConfiguration(IConfiguration config) {
        
        // only default init from config
        config.initWithDefaults();
    }
}
