/*
 * Sets the device clock from the host clock on save and, on load, records how far the device clock
 * is from the host clock. The clock occupies six consecutive shorts starting at DAY_ADDRESS: day,
 * month, year, hour, minute and second. Save ignores the configuration passed to it; the written
 * time always comes from System.currentTimeMillis.
 */
package de.telranix.pasw.device.umg806.modbus.services.serialization;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg806.modbus.services.BaseTimeConvert;
import de.telranix.pasw.device.umg806.modbus.services.BaseTimeStruct;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.logging.Logger;

public class TimeSerializer extends BaseSerializer {

  private static final Logger LOGGER = Logger.getLogger(TimeSerializer.class.getName());

  private static final short DAY_ADDRESS = 6;

  @Override
  public Optional<String> saveAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
    writeTime(modbusService);
    return Optional.empty();
  }

  public void writeTime(IModbusService modbusService) throws IOException {

    // Twelve bytes hold the six shorts written below.
    ByteBuffer outbuffer = ByteBuffer.allocate(12);
    BaseTimeConvert timeconvert = new BaseTimeConvert();
    BaseTimeStruct timestruct = new BaseTimeStruct();

    long mytime = System.currentTimeMillis();
    // This rounds to the nearest second because no sub-second value is sent: 10:00:00.700 is sent
    // as 10:00:01, while 10:00:00.500 stays 10:00:00.
    if (mytime % 1000 > 500) {
      mytime += 1000;
    }
    timeconvert.getDate(mytime, timestruct);

    outbuffer.clear();
    outbuffer.putShort((short) timestruct.getDay());
    outbuffer.putShort((short) timestruct.getMonth());
    outbuffer.putShort((short) timestruct.getYearShort());
    outbuffer.putShort((short) timestruct.getHour());
    outbuffer.putShort((short) timestruct.getMinute());
    outbuffer.putShort((short) timestruct.getSecond());
    // flip sets the limit to 12 and the position to 0, so sendData sees exactly the six values.
    outbuffer.flip();

    modbusService.sendData(DAY_ADDRESS, outbuffer, 1);
  }

  @Override
  public Optional<String> loadAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
    ITimeSetConfiguration config = configuration.getConfigurationItem(ITimeSetConfiguration.class);
    long deviceTime = readDeviceTimeMillis(modbusService);
    // The difference is in whole seconds and is positive when the device is ahead. Integer
    // division truncates toward zero, so 3,900 ms ahead gives 3 and 3,900 ms behind gives -3.
    config.getTimeDiffVsUTC().setInitialValue((deviceTime - System.currentTimeMillis()) / 1000);
    // Loading always switches time setting off, whatever its previous state.
    config.setTimeSetEnabled(false);
    return Optional.empty();
  }

  /**
   * The method is static so callers can read the device clock without a serializer instance;
   * BaseTimeStruct decodes the buffer starting at byte offset 0.
   */
  public static long readDeviceTimeMillis(IModbusService modbusService) throws IOException {
    ByteBuffer outbuffer = ByteBuffer.allocate(12);
    modbusService.readData(DAY_ADDRESS, outbuffer, 1);

    BaseTimeConvert timeconvert = new BaseTimeConvert();
    BaseTimeStruct timestruct = new BaseTimeStruct();

    timestruct.fetchTimeFromBuffer(outbuffer, 0);
    return timeconvert.getTimeInMillis(timestruct);
  }

}
