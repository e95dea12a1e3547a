/*
 * Writes the serial-port settings of the port given by SerialPortHelper as two 16-bit codes, baud
 * rate first and then a combined stop-bit and parity code. Both go out in one 4-byte write to
 * register 60. SerialPortLoaderHelper translates each setting to its code and supplies a default
 * code when a setting has none.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.confighelper.SerialPortHelper;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.serialport.SerialPortLoaderHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class SaverSerialPort implements IConfigDeviceSaverModbus {
  
  @Override
  public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer,
      List<String> errMessages) throws IOException {

    if (!config.hasConfigurationItem(ISerialPortConfiguration.class)) {
      return;
    }

    ISerialPortConfiguration serPortCfg = config.getConfigurationItem(ISerialPortConfiguration.class);

    Element<ISerialPortConfiguration.ComPortBaudRate> baudRateEle = serPortCfg.getComPortBaudRate(COM_PORT);
    ISerialPortConfiguration.ComPortBaudRate baudrate = baudRateEle.getValue();
    // orElse evaluates its argument eagerly, so the default code is fetched on every save, even
    // when the lookup succeeds.
    Integer baudRateCode = SerialPortLoaderHelper.getBaudrateCode(baudrate).orElse(SerialPortLoaderHelper.getBaudrateDefaultCode());

    ComPortStopBits stopBits = serPortCfg.getComPortStopBits(COM_PORT).getValue();
    ComPortParity parity = serPortCfg.getComPortParitySetting(COM_PORT).getValue();
    // Stop bits and parity map to one code together, so a pair the helper cannot map falls back to
    // the default as a whole rather than one part at a time.
    Integer stopbitParityCode = SerialPortLoaderHelper.getStopBitParityCode(stopBits, parity).orElse(SerialPortLoaderHelper.getStopBitParityDefaultCode());

    outBuffer.clear();
    outBuffer.putShort(baudRateCode.shortValue());
    outBuffer.putShort(stopbitParityCode.shortValue());
    outBuffer.flip();

    modbusService.sendData((short) 60, outBuffer, null);
  }
  
  /**
   * Resolved once when the class initialises, before any save can run, so every instance targets
   * the same port.
   */
  private static final ISerialPortConfiguration.ComPort COM_PORT = SerialPortHelper.getComPort();
  


}
