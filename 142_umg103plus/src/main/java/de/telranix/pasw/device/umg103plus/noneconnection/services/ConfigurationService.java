package de.telranix.pasw.device.umg103plus.noneconnection.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.umg103plus.services.BaseConfigurationService;

/**
 * Configuration Service for Offline mode.
 *
 */
public class ConfigurationService extends BaseConfigurationService {

  /**
   * Constructor.
   *
   * @param device The {@link IDevice} instance this service created for.
   */
  public ConfigurationService(IDevice device) {
    super(device);
  }


  /**
   * Save the device identity and commit the configuration, then warn that the device is not
   * connected.
   *
   * @param config the {@link IConfiguration} to save.
   */
  @Override
  public void saveConfiguration(IConfiguration config) {

    // Only the identity is saved and the configuration committed locally. Nothing reaches a
    // device, which is why the warning always follows.
    IdentitySaver.saveDeviceIdentity(getDevice(), config);

    config.commit();

    this.sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
  }


  @Override
  public void updateConfiguration(IConfiguration config) {
    // With no device to read, getConfiguration in the base class yields defaults, which are then
    // validated against themselves.
    config.initWithDefaults();

    config.validate(config);
  }

}
