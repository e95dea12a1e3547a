/*
 * Provides configuration handling for a device with no connection. It builds Configuration objects
 * through the base service's path of defaults plus injectors. Reading a configuration resets it to
 * defaults instead of querying anything. Saving commits the object and then posts a warning that
 * the device is not connected.
 */
package de.telranix.pasw.device.umg20cm.noneconnection.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.umg20cm.configuration.Configuration;
import de.telranix.pasw.device.umg20cm.services.BaseConfigurationService;

/**
 * Service implementation that works always with an empty configuration object
 * without affecting the device.
 *
 */
public class ConfigurationService extends BaseConfigurationService {

  public ConfigurationService(IDevice device) {
    super(device);
  }

  @Override
  protected IConfiguration createNewConfiguration() {
    return new Configuration(getDevice());
  }

  @Override
  public void saveConfiguration(IConfiguration config) {
    config.commit();
    sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
  }

  @Override
  public void updateConfiguration(IConfiguration config) {
    // Resets to defaults, so getConfiguration always returns default values for this connection
    // type.
    config.initWithDefaults();
  }

}
