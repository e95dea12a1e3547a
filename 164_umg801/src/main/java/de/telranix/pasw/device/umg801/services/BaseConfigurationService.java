package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.umg801.configuration.Configuration;
import de.telranix.pasw.device.umg801basemodule.services.ConfigurationSerializer;
import de.telranix.pasw.device.umg801basemodule.services.ConfigurationService;

/**
 * This class is responsible for reading/preparing the current configuration data from a device, along with writing
 * the relevant part of Configuration object to the device
 */
public class BaseConfigurationService extends ConfigurationService implements IConfigurationService
{

  public BaseConfigurationService(final IDevice device)
  {
    // The public constructor always uses the OPC serializer; subclasses can pass a different
    // serializer through the protected constructor.
    this(device, new ConfigurationSerializerOPC(device));
  }

  protected BaseConfigurationService(final IDevice device, final ConfigurationSerializer serializer)
  {
    super(device, serializer);
  }

  @Override
  public IConfiguration createEmptyConfiguration()
  {
    // A fresh Configuration instance that is not read from the device.
    return new Configuration();
  }

}
