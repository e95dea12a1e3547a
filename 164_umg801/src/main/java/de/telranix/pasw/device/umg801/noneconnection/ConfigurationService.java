/*
 * Configuration service for a device without a connection: configurations are created for the
 * device and stored through the database serializer, and each save ends with a not-connected
 * warning message.
 */
package de.telranix.pasw.device.umg801.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.umg801.configuration.Configuration;
import de.telranix.pasw.device.umg801.services.AbstractConfigurationService;
import de.telranix.pasw.device.umg801.services.ConfigurationSerializerDB;

/**
 * Configuration service for the none connection part.
 */
public class ConfigurationService extends AbstractConfigurationService implements IConfigurationService
{
  public ConfigurationService(IDevice device)
  {
    // The serializer is fixed to the database variant for this connection-less case.
    super(device, new ConfigurationSerializerDB(device));
  }

  @Override
  protected IConfiguration createConfiguration()
  {
    return new Configuration(getDevice());
  }

  @Override
  public void saveConfiguration(IConfiguration config)
  {
    super.saveConfiguration(config);
    // Committed after the base save; the warning follows on each save that does not throw.
    config.commit();
    sendMessage(new Message(MessageType.Warning, Bundle.DeviceConfiguration_DeviceNotConnected()));
  }

  @Override
  public void updateConfiguration(IConfiguration config)
  {
    // Defaults are applied before the base update, and validation runs after it, so validation
    // sees the updated values.
    config.initWithDefaults();
    super.updateConfiguration(config);
    config.validate(config);
  }
}
