package de.telranix.pasw.device.prodata2.modbus.timesetting;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class TimeReader {
  //const
  private static final int MODBUSREG_SYSTIME = 0;

  /**
   * private constructor
   */
  private TimeReader() {}

  /**
   * Read in device time in seconds since the epoch.
   * The device returns the time as a 32 bit integer value.
   * @param modbusService
   * @return time of the devices in seconds since the epoch
   * @throws java.io.IOException 
   */
  public static long readDeviceTime(IModbusService modbusService) throws IOException {
    // Four bytes hold the 32 bit device time; getInt(0) reads at an absolute index, so the
    // position left by readData does not matter.
    ByteBuffer inBuffer = ByteBuffer.allocate(4);
    inBuffer.clear();
    inBuffer.limit(4);
    modbusService.readData((short)MODBUSREG_SYSTIME, inBuffer, null);

    // hoechstwertiges Bit immer 0 -> Uint32 Zahl
    return convertIntToUnsignedLong(inBuffer.getInt(0));

  }//readDeviceTime()

  /**
   * Convert 32 Bit Int to unsined long (with upper 32 bits set to 0)
   * @param intValue
   * @return unsigned 32 bit
   */
  private static long convertIntToUnsignedLong(int intValue) {
    // Example: 0xFFFFFFFF gives 4294967295 instead of -1.
    return intValue & 0xFFFFFFFFL;     //mask to keep the upper 32 bits at 0
  }//convertIntToUnsignedLong();

  /**
   * Read difference of devices time and time on PC-side.
   * PC-time is read immediately after the devices time.
   * Both times are taken as seconds since the epoch and
   * the difference is calculated from these two values.
   * @param modbusService
   * @return timediff in seconds between device and pc
   * @throws IOException
   */
  public static long readTimeDiff(IModbusService modbusService) throws IOException {
    long devicetime = readDeviceTime(modbusService);
    // Taken right after the device read so transfer time adds little to the difference; a positive
    // result means the device clock is ahead.
    long pctime = System.currentTimeMillis() / 1000;

    return devicetime - pctime;
  }//readTimeDiff()

}//class
