package de.telranix.pasw.device.umg20cm.configuration.serialport;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Helper definitions to convert serial port baud rates between internal and device values.
 */
public final class SerialPortHelper {

  /**
   * addBaudRate fills both maps together, so a rate is either in both or in neither.
   */
  private static final Map<ISerialPortConfiguration.ComPortBaudRate, Integer> INTERN2DEVICE;

  private static final Map<Integer, ISerialPortConfiguration.ComPortBaudRate> DEVICE2INTERN;

  static {
    final Map<ComPortBaudRate, Integer> intern2device = new EnumMap<>(ComPortBaudRate.class);
    final Map<Integer, ComPortBaudRate> device2intern = new HashMap<>(/*Max Array size*/5);
    addBaudRate(intern2device, device2intern, ComPortBaudRate.BAUD9600, 9600);
    addBaudRate(intern2device, device2intern, ComPortBaudRate.BAUD19200, 19200);
    addBaudRate(intern2device, device2intern, ComPortBaudRate.BAUD38400, 38400);
    addBaudRate(intern2device, device2intern, ComPortBaudRate.BAUD57600, 57600);
    addBaudRate(intern2device, device2intern, ComPortBaudRate.BAUD115200, 115200);
    INTERN2DEVICE = intern2device;
    DEVICE2INTERN = device2intern;
  }

  private SerialPortHelper() {
  }

  /**
   * Registers one rate in both directions. A repeated device value would overwrite the earlier
   * reverse entry and leave the maps out of step.
   */
  private static void addBaudRate(final Map<ComPortBaudRate, Integer> intern2device, final Map<Integer, ComPortBaudRate> device2intern, final ComPortBaudRate intern,
          final Integer device) {
    intern2device.put(intern, device);
    device2intern.put(device, intern);
  }

  /**
   * All supported baud rates which serial port can be configured to.
   *
   * @return set of supported baudrates.
   */
  public static Set<ComPortBaudRate> getBaudRates() {
    // Read-only view in enum declaration order, because INTERN2DEVICE is an EnumMap.
    return Collections.unmodifiableSet(INTERN2DEVICE.keySet());
  }

  /**
   * This method decodes serial parameter baud rate from its device value.
   *
   * @param baudrate device value of parameter baud rate to decode.
   * @return decoded baud rate, {@code null} if baudrate not supported.
   */
  public static ComPortBaudRate decodeBaudRate(final int baudrate) {
    // Any device value not registered above, e.g. 4800, gives null.
    return DEVICE2INTERN.get(baudrate);
  }

  /**
   * This method encodes serial parameter baud rate to its device value.
   *
   * @param cpBaudRate {@see ComPortBaudRate} to encode to a device specific value.
   * @return device value of baud rate, {@code null} parameter baudrate not supported.
   */
  public static Integer encodeBaudRate(final ComPortBaudRate cpBaudRate) {
    // A null or unregistered rate gives null, not a default value.
    return INTERN2DEVICE.get(cpBaudRate);
  }
}
