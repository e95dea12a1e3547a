/*
 * Translates between the ComPortBaudRate constants and the integer codes the device stores for its
 * serial baud rate, in both directions, through one immutable bidirectional map. Either lookup
 * rejects a value outside the seven supported rates with an IllegalArgumentException instead of
 * returning null.
 */
package de.telranix.pasw.device.rcm202ab.services.tools;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;

import static de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate.BAUD9600;
import static de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate.BAUD19200;
import static de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate.BAUD38400;
import static de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate.BAUD57600;
import static de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate.BAUD76800;
import static de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate.BAUD115200;
import static de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate.BAUD460800;

public class ComPortConverter {

  /**
   * Mapping of baudrates and their device specific register values.
   * <br>
   * Baudrate must be known values in order to be uniquely identified as
   * ComPortBaudRate values. On read, an unassigned register value will result
   * in an exception.
   */
  private static final BiMap<ComPortBaudRate, Integer> BAUD_RATE_CODE_MAPPING
              = new ImmutableBiMap.Builder<ComPortBaudRate, Integer>()
              .put(BAUD9600, 9600)
              .put(BAUD19200, 19200)
              .put(BAUD38400, 38400)
              .put(BAUD57600, 57600)
              .put(BAUD76800, 76800)
              .put(BAUD115200, 115200)
              .put(BAUD460800, 460800)
              .build();
  
  
  /**
   * Looks the rate up in the forward map. For example, BAUD38400 yields 38400, while any constant
   * not put into the map, or null, finds no entry and ends in the exception.
   */
  public static Integer map(ComPortBaudRate baudRate) {
    Integer baudCode = BAUD_RATE_CODE_MAPPING.get(baudRate);
    if (baudCode == null) {
      throw new IllegalArgumentException("Baudrate not supported: " + baudRate);
    }
    return baudCode;
  }

  /**
   * Reverse lookup through inverse(), which works because every code in the map is unique. 115200
   * yields BAUD115200, whereas a code such as 14400 read from the device is not mapped and is
   * rejected.
   */
  public static ComPortBaudRate map(Integer baudCode) {
    ComPortBaudRate baudRate = BAUD_RATE_CODE_MAPPING.inverse().get(baudCode);
    if (baudRate == null) {
      throw new IllegalArgumentException("Baudrate code not supported: " + baudCode);
    }
    return baudRate;
  }
  
}
