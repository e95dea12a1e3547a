package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.peripherals;

/**
 * Utils class for reading the analog out config from modbus.
 */

public final class AnalogOutConfigUtils {
  private static final int MODBUS_REG_ANALOGOUT = 30001;
  private static final int MODBUS_REG_ANALOGOUT_END = 30006;
  /**
   * The range is inclusive at two bytes per register: (30006 - 30001 + 1) * 2 = 12 bytes, matching
   * the id short, two floats and the range short.
   */
  private static final int MODBUS_BYTES_ANALOGOUT = (MODBUS_REG_ANALOGOUT_END - MODBUS_REG_ANALOGOUT + 1) * 2;

  /**
   * Static util class so no public constructor is needed.
   */
  private AnalogOutConfigUtils() {
    //NOOP
  }

  /**
   * @return starting register of analog out config in modbus
   */
  public static int getModbusRegAnalogueOut() {
    return MODBUS_REG_ANALOGOUT;
  }

  /**
   * @return size of data for analog out config in modbus
   */
  public static int getModbusBytesAnalogueOut() {
    return MODBUS_BYTES_ANALOGOUT;
  }
}
