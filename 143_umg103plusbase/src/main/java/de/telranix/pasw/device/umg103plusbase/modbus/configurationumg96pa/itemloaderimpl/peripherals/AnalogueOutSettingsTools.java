package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.peripherals;

import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.analogout.AnalogueOutputRange;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * Tools for loading the analog out settings from LEGACY device.
 *
 */
public final class AnalogueOutSettingsTools {

  /**
   * Default start register of the analogue out parameters.
   */
  private static final int START_REGISTER_PARAMS_ANALOGUEOUT = AnalogOutConfigUtils.getModbusRegAnalogueOut();


  /**
   * Private c'tor to hinder instance creation.
   */
  private AnalogueOutSettingsTools() {
  }


  /**
   * Loads analogue out settings per modbus from analogue out, processes them and stores to peripherals configuration.
   *
   * @param peripheralsConfig Peripherals cfg where to store decoded cfg to.
   * @param modbusService     modbus service to get data
   * @param inBuffer          buffer used to receive data
   * @param valueTypeResolver Reference for obtaining value types manually
   * @throws IOException if modbus reading fails
   */
  public static void loadAnalogueOutputSettings(final IPeripheralsConfig peripheralsConfig,
      final IModbusService modbusService, final ByteBuffer inBuffer, final IValueSpecHelper valueTypeResolver)
      throws IOException {
    // A null register resolver makes the read use the default start register 30001.
    loadAnalogueOutputSettings(peripheralsConfig, modbusService, inBuffer, null, valueTypeResolver);
  }


  /**
   * Loads analogue out settings per modbus from analogue out, processes them and stores to peripherals configuration.
   *
   * @param peripheralsConfig      Peripherals cfg where to store decoded cfg to.
   * @param modbusService          modbus service to get data
   * @param inBuffer               buffer used to receive data
   * @param modbusRegisterResolver Reference for obtaining modbus start register manual
   * @param valueTypeResolver Reference for obtaining value types manually
   * @throws IOException if modbus reading fails
   */
  public static void loadAnalogueOutputSettings(final IPeripheralsConfig peripheralsConfig,
      final IModbusService modbusService, final ByteBuffer inBuffer, final Supplier<Integer> modbusRegisterResolver,
      final IValueSpecHelper valueTypeResolver) throws IOException {

    //first re-use buffer
    inBuffer.clear();
    inBuffer.limit(AnalogOutConfigUtils.getModbusBytesAnalogueOut());
    // The register is narrowed to short, so a resolved address must be at most 32767 to keep its
    // value.
    modbusService.readData((short) evaluateModbusRegister(modbusRegisterResolver), inBuffer, null);
    // we decode settings, i.e. store them into given config
    decodeAnalogueOutputSettings(peripheralsConfig, inBuffer, valueTypeResolver);
  }


  /**
   * Decodes received data from modbus with given analogue out into correct values.
   * If the analogue out should be enabled, i.e. we have set a correct id >0, we pick correct type and sub type.
   *
   * @param peripheralsConfig target configuration
   * @param inBuffer          source buffer with received peripherals data. Buffer is limited to peripherals data.
   * @param valueTypeResolver Reference for obtaining value types manually
   */
  private static void decodeAnalogueOutputSettings(final IPeripheralsConfig peripheralsConfig,
      final ByteBuffer inBuffer, final IValueSpecHelper valueTypeResolver) {

    // The IO channel and its analogue output settings are both looked up with the analogue out
    // index.
    IInOut2ConfigChannel analogueOutCfg = peripheralsConfig
        .getIOConfig(InOutHelper.getIndexAnalogueOut());

    IAnalogueOutputSettings anlgOutSettings =
        analogueOutCfg.getAnalogueOutputSettings(InOutHelper.getIndexAnalogueOut());

    //get analog value index / modbus index
    int analogValueIndex = inBuffer.getShort() & 0xFFFF;

    //set values to config
    anlgOutSettings.getAnalogueOutEnabled().setInitialValue(analogValueIndex != 0);
    // This must run before the value type is read on the next line, because it sets the type from
    // the id (null for id 0).
    AnalogueOutValueTypeTools.decodeValueTypeSettings(anlgOutSettings, valueTypeResolver, analogValueIndex);
    ValueType vType = anlgOutSettings.getValueType().getValue();
    // The reads follow the fixed device layout of id, start, end and range; each get advances the
    // buffer, so reordering them shifts every later field.
    anlgOutSettings.getStartValue().setInitialValue(new SingleValue((double) inBuffer.getFloat(), vType));
    anlgOutSettings.getEndValue().setInitialValue(new SingleValue((double) inBuffer.getFloat(), vType));
    // Only 0 means 0-20 mA; every other register value reads as 4-20 mA.
    AnalogueOutputRange range = inBuffer.getShort() == 0 ?
        AnalogueOutputRange.RANGE_0_20mA : AnalogueOutputRange.RANGE_4_20mA;
    anlgOutSettings.getOutputRange().setInitialValue(range);
  }


  /**
   * Encodes analogue out settings from peripherals configuration and sends them per modbus to analogue out.
   *
   * @param peripheralsConfig Peripherals cfg to take the settings from.
   * @param modbusService     modbus service to send data
   * @param outBuffer         buffer used to send data
   * @param valueTypeResolver Reference for obtaining value types manually
   * @throws IOException if modbus saving fails
   */
  public static void saveAnalogueOutputSettings(final IPeripheralsConfig peripheralsConfig,
      final IModbusService modbusService, final ByteBuffer outBuffer, final IValueSpecHelper valueTypeResolver)
      throws IOException {
    // A null register resolver makes the write use the default start register 30001.
    saveAnalogueOutputSettings(peripheralsConfig, modbusService, outBuffer, null, valueTypeResolver);
  }

  /**
   * Encodes analogue out settings from peripherals configuration and sends them per modbus to analogue out.
   *
   * @param peripheralsConfig      Peripherals cfg to take the settings from.
   * @param modbusService          modbus service to send data
   * @param outBuffer              buffer used to send data
   * @param modbusRegisterResolver Reference for obtaining modbus start register manual
   * @param valueTypeResolver      Reference for obtaining value types manually
   * @throws IOException if modbus saving fails
   */
  public static void saveAnalogueOutputSettings(final IPeripheralsConfig peripheralsConfig,
      final IModbusService modbusService, final ByteBuffer outBuffer, final Supplier<Integer> modbusRegisterResolver,
      final IValueSpecHelper valueTypeResolver) throws IOException {

    //first re-use buffer
    outBuffer.clear();
    outBuffer.limit(AnalogOutConfigUtils.getModbusBytesAnalogueOut());
    //save values of config
    encodeAnalogueOutputSettings(peripheralsConfig, outBuffer, valueTypeResolver);
    // flip sets the limit to the bytes written, so only the encoded 12-byte block is sent.
    outBuffer.flip();
    modbusService.sendData((short) evaluateModbusRegister(modbusRegisterResolver), outBuffer, null);
  }

  /**
   * Evaluates modbus register to take modbus resolver.
   * If none is set, we fallback to global register.
   * @param modbusRegisterResolver modbus resolver (can be <code>null</code>).
   * @return address to take
   */
  private static int evaluateModbusRegister(final Supplier<Integer> modbusRegisterResolver) {
    // A null resolver, or one whose get returns null, falls back to the default start register.
    return Optional.ofNullable(modbusRegisterResolver)
                .map(Supplier::get)
                .orElse(START_REGISTER_PARAMS_ANALOGUEOUT);
  }


  /**
   * Encodes given peripheral data to analogue out.
   * Based on id of analogue out value (resp. 0 for disabled output) we pick the type. We store the values to buffer.
   * Everything is stored from beginning (i.e. the buffer pointer is set at start).
   *
   * @param peripheralsConfig source configuration
   * @param outBuffer              target buffer where to put new data
   * @param valueTypeResolver Reference for obtaining value types manually
   */
  private static void encodeAnalogueOutputSettings(final IPeripheralsConfig peripheralsConfig,
      final ByteBuffer outBuffer, final IValueSpecHelper valueTypeResolver) {

    IInOut2ConfigChannel analogueOutCfg = peripheralsConfig
        .getIOConfig(InOutHelper.getIndexAnalogueOut());

    IAnalogueOutputSettings anlgOutSettings =
        analogueOutCfg.getAnalogueOutputSettings(InOutHelper.getIndexAnalogueOut());

    // Writing starts at position 0. The puts below write 2 + 4 + 4 + 2 = 12 bytes, the same layout
    // the decoder reads.
    outBuffer.clear();
    Optional<Integer> valueId = AnalogueOutValueTypeTools.
        calcValueId(anlgOutSettings, valueTypeResolver);

    // A disabled output or an unresolvable id writes 0, which the decoder reads back as a disabled
    // output.
    outBuffer.putShort(valueId.orElse(0).shortValue());
    // Missing start and end values are written as 0. The double value is narrowed to float for the
    // device.
    outBuffer.putFloat(Optional.ofNullable(anlgOutSettings.getStartValue().getValue())
        .map(ISingleValue::getValue).orElse(0d).floatValue());
    outBuffer.putFloat(Optional.ofNullable(anlgOutSettings.getEndValue().getValue())
        .map(ISingleValue::getValue).orElse(0d).floatValue());

    AnalogueOutputRange outputRange = anlgOutSettings.getOutputRange().getValue();
    // Any range other than 0-20 mA, including null, is written as 1; the decoder treats every
    // non-zero value as 4-20 mA.
    outBuffer.putShort(AnalogueOutputRange.RANGE_0_20mA.equals(outputRange) ? (short)0 : 1);
  }
}
