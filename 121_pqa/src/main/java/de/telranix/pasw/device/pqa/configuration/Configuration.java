/*
 * Builds a device's configuration by registering two items in the BaseConfiguration, identity and
 * input-name mapping, each keyed by its interface. Every item passes through initConfiguration
 * before it is added, so it is registered already filled with defaults. The device type reported
 * to the base class is the unique name from the device's information.
 */
package de.telranix.pasw.device.pqa.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;

import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressWarnings("ClassWithoutLogger")
public class Configuration extends BaseConfiguration {
  private static final Logger LOGGER = Logger.getLogger(Configuration.class.getName());
  private final IDevice m_Device;

  /**
   * Creates the configuration of the given device.
   */
  public Configuration(IDevice device) {
    super();
    m_Device = device;
    //register IConfigItems
    addConfigurationItem(IIdentity.class, initConfiguration(new Identity( device )));
    addConfigurationItem(IInputNameMapperConfig.class, initConfiguration(new InputNameMapperConfig( device )));
  }

  /**
   * Items that implement IConfigItemDefaultSetter get setDefaults first. Other items only cause a
   * warning, and initWithDefaults still runs for them, so registration never stops here.
   */
  private IConfigurationItem initConfiguration(IConfigurationItem configuration){
    if (configuration instanceof IConfigItemDefaultSetter) {
        ((IConfigItemDefaultSetter) configuration).setDefaults();
    } else {
        LOGGER.log(Level.WARNING,
                   () -> String.format("ConfigItem %s implementiert nicht IConfigItemDefaultSetter.", configuration.getClass().getSimpleName()));
    }
    configuration.initWithDefaults();
    return configuration;
  }

  /**
   * For the Device class of this module, this resolves to the unique name held in
   * DeviceInformation.
   */
  @Override
  protected String getDeviceType() {
    return m_Device.getDeviceInformation().getUniqueName();
  }
}
