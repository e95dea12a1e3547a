/*
 * Saving writes the device identity, commits the configuration and then posts a warning message.
 * Updating just resets the configuration to its defaults.
 */
package de.telranix.pasw.device.prodata2.noneconnection.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.prodata2.services.BaseConfigurationService;

public class ConfigurationService extends BaseConfigurationService {

  public ConfigurationService(IDevice device) {
    super(device);
  }

  public void saveConfiguration(IConfiguration config) {
    
    IdentitySaver.saveDeviceIdentity(getDevice(), config);
    config.commit();
    // The warning is sent only after the identity save and the commit both return. An exception
    // from either one skips it.
    sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
  }
  
 /**
   * Simply initialise the configuration
   *
   */
  @Override
  public void updateConfiguration(IConfiguration config) { 
    // Nothing is read here. The given configuration is simply reset to its defaults.
    config.initWithDefaults();    
  }
 
}//class
