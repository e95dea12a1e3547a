/*
 * Saves the device name from the identity item through DeviceNameSaver, which does the Modbus
 * writing itself, so the shared buffer is not touched here.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.umg103plus.modbus.devicename.DeviceNameSaver;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

public class SaverIdentity implements IConfigDeviceSaverModbus {

  @Override
  public void saveDeviceConfig(IConfiguration config, IModbusService modbusService,
      ByteBuffer outBuffer, List<String> errMessages) throws IOException {

    if (!config.hasConfigurationItem(IIdentity.class)) {
      return;
    }
    
    IIdentity identCfg = config.getConfigurationItem(IIdentity.class);
    // A missing name element and a null name value both map to an empty Optional, so either case
    // writes the empty string instead of failing.
    String deviceName = Optional.ofNullable(identCfg.getName()).map(Element::getValue).orElse("");
    DeviceNameSaver.saveDeviceName(modbusService, deviceName);
  }
}
