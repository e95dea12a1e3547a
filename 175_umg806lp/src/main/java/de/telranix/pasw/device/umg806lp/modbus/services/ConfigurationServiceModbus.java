/*
 * Loads and saves the configuration over Modbus for this device variant. createConfiguration
 * builds the Configuration from the module flags and, when it can be read, from the device
 * information. Loading and saving go to this package's ConfigurationSerializer instead of the
 * parent's, and that serializer swaps in a variant transformer serializer.
 */
package de.telranix.pasw.device.umg806lp.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo;
import de.telranix.pasw.device.umg806.modbus.services.LoaderDeviceInfo;
import de.telranix.pasw.device.umg806.services.IModuleService;
import de.telranix.pasw.device.umg806lp.configuration.Configuration;
import de.telranix.pasw.device.umg806lp.modbus.services.serialization.ConfigurationSerializer;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigurationServiceModbus extends
    de.telranix.pasw.device.umg806.modbus.services.ConfigurationServiceModbus {

  private static final Logger LOGGER = Logger
      .getLogger(ConfigurationServiceModbus.class.getName());

  public ConfigurationServiceModbus(final IDevice device) {
    super(device);
  }

  @Override
  protected Configuration createConfiguration(final IModuleService moduleService) {
    // An IOException while reading device information does not stop creation: it is logged as a
    // warning and the configuration is built without device info, using the same EI1 and ED1
    // module flags.
    try {
      final IDeviceInfo deviceInfo = new LoaderDeviceInfo(getDevice()).get();
      return new Configuration(getDevice(), moduleService.isEI1ModuleActive(),
          moduleService.isED1ModuleActive(), deviceInfo);
    } catch (final IOException ex) {
      LOGGER.log(Level.WARNING, "Device informations could not be loaded!", ex);
      return new Configuration(getDevice(), moduleService.isEI1ModuleActive(),
          moduleService.isED1ModuleActive());
    }
  }

  @Override
  protected List<String> loadAndReturnErrorMessages(final IConfiguration config,
      final IModbusService modbusService) throws IOException {
    // Any IOException thrown by a serializer reaches the caller unchanged.
    return ConfigurationSerializer
        .loadAndReturnErrorMessages(config, modbusService);
  }

  @Override
  protected List<String> saveAndReturnErrorMessages(final IConfiguration config,
      final IModbusService modbusService) throws IOException {
    // Uses the same serializer list, in the same order, as the load path.
    return ConfigurationSerializer
        .saveAndReturnErrorMessages(config, modbusService);
  }

}
