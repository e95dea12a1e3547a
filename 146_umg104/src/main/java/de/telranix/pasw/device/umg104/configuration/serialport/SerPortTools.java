/*
 * Translates serial-port baud rates and modes between enum values and the integer codes of the
 * device configuration file, with separate tables for the RS485 and RS232 ports. The four
 * bidirectional maps are filled once in the static initializer and not changed afterwards. The
 * encode methods read a map forwards, and the decode methods read its inverse view. Every method
 * returns null when the port is neither RS485 nor RS232, or when the value has no entry for that
 * port.
 */
package de.telranix.pasw.device.umg104.configuration.serialport;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode;

/**
 * Holds mappings from domain-specific representation of serial port properties
 * to the representation used in the device config file.
 */
public final class SerPortTools {
  /**
   * As BiMaps these enum-to-code tables also refuse two enums that share one code, which keeps the
   * inverse lookups unambiguous.
   */
  private static final BiMap<ComPortBaudRate, Integer> BAUDRS485TODEVICE;
  private static final BiMap<ComPortMode, Integer> MODERS485TODEVICE;
  private static final BiMap<ComPortBaudRate, Integer> BAUDRS232TODEVICE;
  private static final BiMap<ComPortMode, Integer> MODERS232TODEVICE;

  static {
    // RS485 codes 0 to 5 run from 9600 to 921600 baud.
    BiMap<ComPortBaudRate, Integer> baudRS485todevice = EnumHashBiMap.create(ComPortBaudRate.class);
    addBaudEntry(baudRS485todevice, 0, ComPortBaudRate.BAUD9600);
    addBaudEntry(baudRS485todevice, 1, ComPortBaudRate.BAUD19200);
    addBaudEntry(baudRS485todevice, 2, ComPortBaudRate.BAUD38400);
    addBaudEntry(baudRS485todevice, 3, ComPortBaudRate.BAUD57600);
    addBaudEntry(baudRS485todevice, 4, ComPortBaudRate.BAUD115200);
    addBaudEntry(baudRS485todevice, 5, ComPortBaudRate.BAUD921600);
    BAUDRS485TODEVICE = baudRS485todevice;

    // RS232 uses the same codes but stops at 115200, so BAUD921600 encodes to null and code 5
    // decodes to null on this port.
    BiMap<ComPortBaudRate, Integer> baudRS232todevice = EnumHashBiMap.create(ComPortBaudRate.class);
    addBaudEntry(baudRS232todevice, 0, ComPortBaudRate.BAUD9600);
    addBaudEntry(baudRS232todevice, 1, ComPortBaudRate.BAUD19200);
    addBaudEntry(baudRS232todevice, 2, ComPortBaudRate.BAUD38400);
    addBaudEntry(baudRS232todevice, 3, ComPortBaudRate.BAUD57600);
    addBaudEntry(baudRS232todevice, 4, ComPortBaudRate.BAUD115200);
    BAUDRS232TODEVICE = baudRS232todevice;

    // RS485 offers only Modbus slave, under code 0.
    BiMap<ComPortMode, Integer> modeRS485todevice = EnumHashBiMap.create(ComPortMode.class);
    addModeEntry(modeRS485todevice, 0, ComPortMode.MODE_MODBUSSLAVE);
    MODERS485TODEVICE = modeRS485todevice;

    BiMap<ComPortMode, Integer> modeRS232todevice = EnumHashBiMap.create(ComPortMode.class);
    // RS232 adds SLIP under code 6; codes 1 to 5 have no mode on either port.
    addModeEntry(modeRS232todevice, 0, ComPortMode.MODE_MODBUSSLAVE);
    addModeEntry(modeRS232todevice, 6, ComPortMode.MODE_SLIP);
    MODERS232TODEVICE = modeRS232todevice;
  }

  /**
   * No instances; all access goes through the static methods.
   */
  private SerPortTools() {
    // Intentionally empty
  }

  /**
   * The device value comes first in the arguments but is stored as the map value, keyed by the
   * enum; BiMap.put throws IllegalArgumentException if that value is already bound to another key.
   */
  private static void addBaudEntry(BiMap<ComPortBaudRate, Integer> toDevice, Integer deviceValue,
    ComPortBaudRate baudrate) {
    toDevice.put(baudrate, deviceValue);
  }

  private static void addModeEntry(BiMap<ComPortMode, Integer> toDevice, Integer deviceValue, ComPortMode mode) {
    toDevice.put(mode, deviceValue);
  }

  /**
   * @param comPort The ComPort
   * @param portMode The portMode
   * @return <code>ComPortMode</code>
   */
  public static ComPortMode decodePortMode(ComPort comPort, int portMode) {
    ComPortMode result;

    // The int code is boxed for the inverse lookup; for example, RS232 with 6 gives MODE_SLIP,
    // while RS485 with 6 gives null.
    if (ComPort.RS485.equals(comPort)) {
      result = MODERS485TODEVICE.inverse().get(portMode);
    } else if (ComPort.RS232.equals(comPort)) {
      result = MODERS232TODEVICE.inverse().get(portMode);
    } else {
      result = null;
    }

    return result;
  }

  /**
   * @param comPort The ComPort
   * @param comPortMode The ComPortMode
   * @return the Integer value for the ComPortMode
   */
  public static Integer encodePortMode(ComPort comPort, ComPortMode comPortMode) {
    Integer result;

    if (ComPort.RS485.equals(comPort)) {
      // Only Modbus slave is in this table, so MODE_SLIP encodes to null on RS485.
      result = MODERS485TODEVICE.get(comPortMode);
    } else if (ComPort.RS232.equals(comPort)) {
      result = MODERS232TODEVICE.get(comPortMode);
    } else {
      result = null;
    }

    return result;
  }

  /**
   * 
   * @param comPort The ComPort
   * @param baudrate The baudrate
   * @return ComPortBaudRate
   */
  public static ComPortBaudRate decodeBaudRate(ComPort comPort, int baudrate) {
    ComPortBaudRate result;

    if (ComPort.RS485.equals(comPort)) {
      // For example, code 5 decodes to BAUD921600 on RS485 but to null on RS232.
      result = BAUDRS485TODEVICE.inverse().get(baudrate);
    } else if (ComPort.RS232.equals(comPort)) {
      result = BAUDRS232TODEVICE.inverse().get(baudrate);
    } else {
      result = null;
    }

    return result;
  }

  /**
   * 
   * @param comPort The ComPort
   * @param comPortBaud The ComPortBaudRate
   * @return The Integer value for the ComPortBaudRate
   */
  public static Integer encodeBaudRate(ComPort comPort, ComPortBaudRate comPortBaud) {
    Integer result;

    // The result is the boxed code or null, so callers must handle null before unboxing it.
    if (ComPort.RS485.equals(comPort)) {
      result = BAUDRS485TODEVICE.get(comPortBaud);
    } else if (ComPort.RS232.equals(comPort)) {
      result = BAUDRS232TODEVICE.get(comPortBaud);
    } else {
      result = null;
    }

    return result;
  }
}
