/*
 * Maps the RS-485 serial port settings of an ISerialPortConfiguration to four device registers and
 * back. Save reads the current configured values and writes one short per register. Load reads
 * each register and stores the decoded value as the matching item's initial value. Two immutable
 * bidirectional maps give the register codes for baud rate and for the parity/stop-bit pair, so
 * save looks up codes through inverse() and load looks up values in the forward direction. Both
 * methods return an empty Optional and let I/O failures propagate as IOException.
 */
package de.telranix.pasw.device.umg806.modbus.services.serialization;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Logger;

import org.apache.commons.lang3.tuple.Pair;

public class RS485Serializer extends BaseSerializer {

  private static final Logger LOGGER = Logger.getLogger(RS485Serializer.class.getName());

  /**
   * Maps register codes to baud rates, with codes 0 to 4 running from slowest to fastest; for
   * example, 57600 baud is stored as 3. Because this is a BiMap, each rate has exactly one code,
   * which lets save find the code from the rate.
   */
  private static final BiMap<Short, ComPortBaudRate> BAUD_RATE_MAP = ImmutableBiMap.of(
      (short) 0, ComPortBaudRate.BAUD9600,
      (short) 1, ComPortBaudRate.BAUD19200,
      (short) 2, ComPortBaudRate.BAUD38400,
      (short) 3, ComPortBaudRate.BAUD57600,
      (short) 4, ComPortBaudRate.BAUD115200);
  
  /**
   * Maps register codes to parity and stop-bit pairs, and only these four combinations can be
   * encoded; for example, even parity with two stop bits has no code. Pair equality compares both
   * members, which is what makes the inverse lookup in save work.
   */
  private static final BiMap<Short, Pair<ComPortParity, ComPortStopBits>> DATA_TYPE_MAP = ImmutableBiMap.of(
      (short) 0, Pair.of(ComPortParity.PARITY_NONE, ComPortStopBits.STOPBIT_ONE),
      (short) 1, Pair.of(ComPortParity.PARITY_EVEN, ComPortStopBits.STOPBIT_ONE),
      (short) 2, Pair.of(ComPortParity.PARITY_ODD, ComPortStopBits.STOPBIT_ONE),
      (short) 3, Pair.of(ComPortParity.PARITY_NONE, ComPortStopBits.STOPBIT_TWO));

  private static final short MODE_ADDRESS = 30003; // DEC
  private static final short DEVICE_ID_ADDRESS = 30000; // DEC
  private static final short BAUTRATE_ADDRESS = 30001; // DEC
  private static final short DATA_TYPE_ADDRESS = 30002; // DEC
  
  public static final ComPort RS_485 = ComPort.RS485;
  
  @Override
  public Optional<String> saveAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
    ISerialPortConfiguration config = configuration.getConfigurationItem(ISerialPortConfiguration.class);
    // The mode register holds 0 for Modbus slave and 1 for every other mode.
    writeShort(MODE_ADDRESS, ComPortMode.MODE_MODBUSSLAVE.equals(config.getComPortMode(RS_485).getValue()) ? (short) 0 : 1, modbusService);
    writeShort(DEVICE_ID_ADDRESS, config.getDeviceID(RS_485).getValue().shortValue(), modbusService);
    writeShort(BAUTRATE_ADDRESS, BAUD_RATE_MAP.inverse().get(config.getComPortBaudRate(RS_485).getValue()), modbusService);
    Pair<ComPortParity, ComPortStopBits> parityAndStopBits = Pair.of(config.getComPortParitySetting(RS_485).getValue(), config.getComPortStopBits(RS_485).getValue());
    // The lookup key is a newly built Pair that matches a map entry by value equality; for
    // example, odd parity with one stop bit gives code 2.
    writeShort(DATA_TYPE_ADDRESS, DATA_TYPE_MAP.inverse().get(parityAndStopBits), modbusService);
    return Optional.empty();
  }

  @Override
  public Optional<String> loadAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
    ISerialPortConfiguration config = configuration.getConfigurationItem(ISerialPortConfiguration.class);
    Short mode = readShort(MODE_ADDRESS, modbusService);
    // Only 0 decodes to slave; any other register value, not just 1, is loaded as master.
    config.getComPortMode(RS_485).setInitialValue(mode == 0 ? ComPortMode.MODE_MODBUSSLAVE : ComPortMode.MODE_MODBUSMASTER);
    config.getDeviceID(RS_485).setInitialValue(readShort(DEVICE_ID_ADDRESS, modbusService).intValue());
    // A code outside 0 to 4 makes the map return null, and that null becomes the initial baud
    // rate.
    config.getComPortBaudRate(RS_485).setInitialValue(BAUD_RATE_MAP.get(readShort(BAUTRATE_ADDRESS, modbusService)));
    // A code outside 0 to 3 makes this lookup return null, so the next line throws
    // NullPointerException before parity or stop bits are set.
    Pair<ComPortParity, ComPortStopBits> parityAndStopBits = DATA_TYPE_MAP.get(readShort(DATA_TYPE_ADDRESS, modbusService));
    config.getComPortParitySetting(RS_485).setInitialValue(parityAndStopBits.getKey());
    config.getComPortStopBits(RS_485).setInitialValue(parityAndStopBits.getValue());
    return Optional.empty();
  }

}
