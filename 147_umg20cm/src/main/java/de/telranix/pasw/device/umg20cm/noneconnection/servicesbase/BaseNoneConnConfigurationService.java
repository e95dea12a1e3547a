package de.telranix.pasw.device.umg20cm.noneconnection.servicesbase;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.umg20cm.services.BaseConfigurationService;

/**
 * Configuration service of the UMG20CM family for a device without a connection. It works with
 * the default configuration only and never talks to the device; subclasses supply the device
 * type's configuration object.
 */
public abstract class BaseNoneConnConfigurationService extends BaseConfigurationService {

    public BaseNoneConnConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        config.commit();
        sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
    }

    @Override
    public void updateConfiguration(IConfiguration config) {
        config.initWithDefaults();
    }
}
