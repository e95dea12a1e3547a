/*
 * Configuration service for a device without a connection. Saving stores the device identity and
 * commits the configuration locally, then warns that nothing reached the device. Updating only
 * fills in defaults.
 */
package de.telranix.pasw.device.umg96rmpn.noneconnection.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.umg96rmpn.services.BaseConfigurationService;

public class ConfigurationService extends BaseConfigurationService {

    public ConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        IdentitySaver.saveDeviceIdentity(getDevice(), config);
        config.commit();
        // The warning is sent after the commit, so the local save has already happened.
        sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
    }

    @Override
    public void updateConfiguration(IConfiguration config) {
        // The base class getConfiguration calls this method, so here it returns a configuration
        // holding only default values.
        config.initWithDefaults();
    }

}
