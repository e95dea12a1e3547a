package de.telranix.pasw.device.rcm202ab.services.tools;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;

public class TimeReader {

  /**
   * Register number of time register, value = time as Unixtime
   */
  static final short STARTING_REGISTER_TIME_OF_DAY = 701; // 0x02bd

  public static void readTime(IModbusService modbusService,
          ITimeSetConfiguration deviceTimeConfiguration, ByteBuffer byteBuffer,
          int maxRetries)
          throws IOException {
      
      byteBuffer.clear();
      // Read the device time (UnixTime in seconds, number of seconds since January 1, 1970):
      modbusService.readData(
              STARTING_REGISTER_TIME_OF_DAY, byteBuffer, maxRetries);

      // Read the PC time as UnixTime:
      long pcTime = System.currentTimeMillis() / 1_000;
      long deviceTime = byteBuffer.getInt();
      deviceTimeConfiguration.getTimeDiffVsUTC().setInitialValue(deviceTime - pcTime);
      deviceTimeConfiguration.setTimeSetEnabled(false);

  }
  
}
