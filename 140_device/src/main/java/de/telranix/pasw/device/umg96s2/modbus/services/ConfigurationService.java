/*
 * Adapts the Modbus configuration service to this device. The base service obtains the
 * configuration object, loader, saver and version info from the factory methods here. Updating
 * resets the identity item to its defaults before the base update runs. Saving runs the base save
 * first and then writes the device identity.
 */
package de.telranix.pasw.device.umg96s2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.persistence.api.base.IDeviceVersionInfo;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoader;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaver;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.impl.config.persistence.service.AbstractConfigurationServiceModbus;
import de.telranix.pasw.device.umg96s2.configuration.Configuration;
import de.telranix.pasw.device.umg96s2.modbus.configuration.ConfigReaderModbus;
import de.telranix.pasw.device.umg96s2.modbus.configuration.ConfigSaverModbus;
import de.telranix.pasw.device.umg96s2.modbus.deviceversioninfo.DeviceVersionInfo;

import java.util.List;

/**
 *
 * Implements the ConfigurationService
 */
public class ConfigurationService extends AbstractConfigurationServiceModbus {

  public ConfigurationService(IDevice device) {
    super(device);
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override
  protected IConfiguration createConfiguration() {
    // Factory hook: each call builds a fresh configuration bound to this service's device.
    return new Configuration(getDevice());
  }

  /**
   * {@inheritDoc}
   *
   */
@Override
public void updateConfiguration(IConfiguration config) {
    // We get the config item, which stores the identity information,
    IIdentity identConfig = config.getConfigurationItem(IIdentity.class);

    // and initialize it with default values.
    if (identConfig != null) {
        // Skipped when the configuration has no identity item; otherwise the identity values are
        // reset before anything else happens.
        identConfig.initWithDefaults();
    }

    // Runs after the reset, so the base update already sees the default identity values.
    super.updateConfiguration(config);
}

  /**
   * {@inheritDoc}
   *
   */
  @Override
  public void saveConfiguration(IConfiguration config) {
    // If the base save throws, the identity is not written, because the identity save comes only
    // after this call returns.
    super.saveConfiguration(config);

    // Store the identity information of the device
    IdentitySaver.saveDeviceIdentity(getDevice(), config);
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override
  protected IConfigLoader getConfigLoader(List<String> errMessages) {
    // A new loader for each call; it gets the caller's list so it can add problems to it.
    return new ConfigReaderModbus(getDevice(), errMessages);
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override
  protected IConfigSaver getConfigSaver(List<String> errMessages) {
    // A new saver for each call, writing its problems into the caller's list.
    return new ConfigSaverModbus(getDevice(), errMessages);
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override
  protected IDeviceVersionInfo getDeviceVersionInfo() {
    // A new version info object is built for each call, bound to this device.
    return new DeviceVersionInfo(getDevice());
  }
}
