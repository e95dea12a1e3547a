package de.telranix.pasw.device.prodata2.modbus.tools;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Management of device name and description on device for ProData2 (without
 * OBIS interface). This consists of reading/writing from/to device and offers
 * access to string length limits.
 */
public final class DeviceNameReader {
  //const
  private static final int DEVICENAMEREG = 1712;          //ModbusAddr of device name
  /**
   * The 32 address gap after 1712 matches the 64 byte name field at two bytes per Modbus register.
   */
  private static final int DEVICEDESCREG = 1744;          //ModbusAddr of device description
  /**
   * Byte limits for each field; they also size the read and write buffers.
   */
  private static final int MAXSIZEDEVNAME = 64;
  private static final int MAXSIZEDEVDESCR = 230;

  /**
   * private constructor
   */
  private DeviceNameReader() {}

  /**
   * Read Device Name from device
   * @param modbusService
   * @return Device Name
   */
  public static String readDeviceName(IModbusService modbusService) throws IOException {
    return readDeviceString(MAXSIZEDEVNAME, modbusService, DEVICENAMEREG);
  }//readDeviceName()

  /**
   * Store Device Name on device
   * @param modbusService
   * @param deviceName  Device Name 
   * @throws IOException
   */
  public static void saveDeviceName(IModbusService modbusService, String deviceName)
    throws IOException {
    // Name and description share one helper; only the field size and address differ.
    storeDeviceString(MAXSIZEDEVNAME, deviceName, modbusService, DEVICENAMEREG);
  }//saveDeviceName()
  
  /**
   * Return max number of allowed bytes for device name.
   * @return byte limit for the device name
   */
  public static int getMaxDeviceNameLength() {
    // Callers can check text against this before calling saveDeviceName.
    return MAXSIZEDEVNAME;

  }//getMaxDeviceNameLength()

  /**
   * Read Device description from device
   * @param modbusService
   * @return Device description
   */
  public static String readDeviceDescr(IModbusService modbusService) throws IOException {

    return readDeviceString(MAXSIZEDEVDESCR, modbusService, DEVICEDESCREG);
  }//readDeviceDescr()

  /**
   * Store Device description on device
   * @param modbusService
   * @param deviceDescription  Device description 
   * @throws IOException
   */
  public static void saveDeviceDescription(IModbusService modbusService, String deviceDescription)
    throws IOException {
    // Uses the 230 byte field at 1744.
    storeDeviceString(MAXSIZEDEVDESCR, deviceDescription, modbusService, DEVICEDESCREG);
  }//saveDeviceDescription()
    

  
  /**
   * Return max number of allowed bytes for device description.
   * @return byte limit for the device description
   */
  public static int getMaxDeviceDescriptionLength() {
    // Callers can check text against this before calling saveDeviceDescription.
    return MAXSIZEDEVDESCR;
  }//getMaxDeviceDescriptionLength()

  /**
   * Read a string of specified max length from specified address in device.
   * Assume that string is stored in bufer including terminating 0. Then
   * read so many bytes that we fetch the terminating 0.
   * Just an adapter for ReaderTools to use modbusService
   * @param maxLength
   * @param modbusService
   * @param modbusAddr address for the string in device
   * @return string read from device
   * @throws IOException if Modbus communication fails
   */
  private static String readDeviceString(int maxLength, IModbusService modbusService,
    int modbusAddr) throws IOException {
    // The limit is left at capacity, so the read window is the whole field: 64 bytes for the name,
    // 230 for the description.
    ByteBuffer bbuffer = ByteBuffer.allocate(maxLength);
    
    modbusService.readData((short)modbusAddr, bbuffer, null);

    return ReaderTools.buffer2string(bbuffer);

  }//readDeviceString()

  /**
   * Change a string
   * just an adapter for ReaderTools to use modbusService
   * @param maxLength max allowed length of string
   * @param deviceDescription string to store
   * @param modbusService modbus service to use
   * @param modbusAddr where to store the string in device register
   * @throws IOException in case of device modbus communication failure
   */
  private static void storeDeviceString(int maxLength, String deviceDescription, IModbusService modbusService,
      int modbusAddr) throws IOException {
    // Sized to the field so that the written buffer never exceeds the device's limit for this
    // string.
    ByteBuffer outbuffer = ByteBuffer.allocate(maxLength);

    ReaderTools.string2buffer(deviceDescription, outbuffer);

    modbusService.sendData((short)modbusAddr, outbuffer, null);
  }//storeDeviceString()
}//class DeviceNameReader
