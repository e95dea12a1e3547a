package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IItemSaverFactory;
import de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.tools.IPConfigUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.openide.util.Lookup;

// provides an instance to save changed IP configuration values to a device
public class SaverIPConfiguration implements IConfigDeviceSaverModbus {
  // source for modbus register to read / write
  private static final short MODBUS_REG_IP_SETTINGS = LoaderIPConfiguration.getModbusRegIPSettings();

  private SaverIPConfiguration() {
  }

  public static IItemSaverFactory<IIPConfiguration> getFactory() {
    return new SaverFactory();
  }

  @Override
  public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer,
      List<String> errMessages)
      throws IOException {
    if (config.hasConfigurationItem(IIPConfiguration.class)) {
      IIPConfiguration ipConfig = config.getConfigurationItem(IIPConfiguration.class);
      // Nothing is sent unless the IP configuration reports a change.
      if (ipConfig.hasChanged()) {
        // The block is IP address, subnet mask, gateway and first name server at 4 bytes each,
        // then the mode short, 18 bytes in all.
        outBuffer.clear();
        ipaddrtobuffer(outBuffer, ipConfig.getIPAddress().getValue());
        ipaddrtobuffer(outBuffer, ipConfig.getSubnetMask().getValue());
        ipaddrtobuffer(outBuffer, ipConfig.getGateway().getValue());
        // Only name server 0 is written.
        ipaddrtobuffer(outBuffer, ipConfig.getNameServer(0).getValue());
        // An address mode without a code is written as 0.
        outBuffer.putShort(IPConfigUtils.findCodeID(ipConfig.getAddressMode().getValue()).orElse(0).shortValue());
        outBuffer.flip();
        modbusService.sendData(MODBUS_REG_IP_SETTINGS, outBuffer, null);
      }
    }
  }

  // save an IP address to the buffer
  private void ipaddrtobuffer(ByteBuffer bbBuffer, IPAddress ipaddress) {
    // if there is no valid device configuration, save a default IP address instead
    short[] ipaddr;
    // A null or invalid address is written as 0.0.0.0.
    if (ipaddress != null && ipaddress.isValid()) {
      ipaddr = ipaddress.getIPAddress();
    } else {
      ipaddr = new short[4];
      // fill IPAddress with default value
      Arrays.fill(ipaddr, (short) 0);
    }
    // Only the first four entries are used.
    for (int i = 0; i < 4; i++) {
      // Each entry keeps only its low byte, e.g. 192 is sent as 0xC0.
      bbBuffer.put((byte) (ipaddr[i] & 0xFF));
    }
  }

  // A factory providing access of a saver instance to access the IP configuration item
  private static class SaverFactory implements IItemSaverFactory<IIPConfiguration> {
    @Override
    public Class<IIPConfiguration> getItemClass() {
      return IIPConfiguration.class;
    }

    @Override
    public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
      return new SaverIPConfiguration();
    }
  }
}
