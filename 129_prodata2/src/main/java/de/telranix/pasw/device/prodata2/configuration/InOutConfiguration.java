/*
 * Holds the configuration of the device's digital inputs and outputs as one channel object per
 * connector, and moves it between those channels, a config reader/writer and Modbus registers. A
 * static block fixes the connector sets from the Input enum ranges DigitalIn1..DigitalIn15 and
 * DigitalOut1..DigitalOut3. The constructor builds one InputConfigChannel or OutputConfigChannel
 * for each connector and registers it both in a typed map keyed by Input and in a shared map keyed
 * by channel index. Lifecycle calls such as commit, reset, hasChanged and assign fan out over the
 * shared map. The Modbus loadConfig and saveConfig run the same fixed sequence of register blocks,
 * each step clearing and refilling one caller-supplied ByteBuffer.
 */
package de.telranix.pasw.device.prodata2.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffSelection;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.S0InSettingsTools;
import de.telranix.pasw.device.impl.config.ext.configuration.s0InConfiguration.DigitalInS0ValueTypeHelper;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.device.prodata2.configuration.inoutconfig.BaseInOutConfigChannel;
import de.telranix.pasw.device.prodata2.configuration.inoutconfig.InputConfigChannel;
import de.telranix.pasw.device.prodata2.configuration.inoutconfig.OutputConfigChannel;
import de.telranix.pasw.device.prodata2.configuration.inoutconfig.TariffSelectionProData;
import de.telranix.pasw.device.prodata2.configuration.inoutconfig.tools.InOutHelper;
import de.telranix.pasw.device.prodata2.modbus.configuration.IConfigModbus;
import de.telranix.pasw.device.prodata2.modbus.tools.ReaderTools;
import de.telranix.pasw.device.prodata2.s0declarations.S0InputTools;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Konfiguration von digitalen Ein-/ und Ausgaengen
 */
public class InOutConfiguration
    extends AbstractConfigurationItem
    implements IInOutConfig2, IConfigModbus, IConfigProData2 {

  /**
   * The only output whose usage is carried in the Modbus output block; both loadDigitalOutputs and
   * saveDigitalOutputs compare against it.
   */
  final private static Input INPUT_DIGITALOUT1 = Input.DigitalOut1;
  /**
   * An input's position in these lists is the inputnr used to compute per-input register addresses
   * and the order of values inside each register block, so reordering them changes the wire
   * layout.
   */
  final private static List<Input> CONNECTIONSINPUT;
  final private static List<Input> CONNECTIONSOUTPUT;
  /**
   * The LinkedHashSet keeps inputs before outputs in list order, so validate and equals walk
   * connectors in that order; the set is unmodifiable and shared by every instance.
   */
  final private static Set<IInOutChannelIndex> CONNECTORS;

  static {
    // EnumSet.range includes both end constants and follows the declaration order of Input.
    List<Input> connInputs = new ArrayList<>(EnumSet.range(Input.DigitalIn1, Input.DigitalIn15));
    CONNECTIONSINPUT = Collections.unmodifiableList(connInputs);
    List<Input> connOutputs = new ArrayList<>(EnumSet.range(Input.DigitalOut1, Input.DigitalOut3));
    CONNECTIONSOUTPUT = Collections.unmodifiableList(connOutputs);
    List<Input> conns = new ArrayList<>(CONNECTIONSINPUT);
    conns.addAll(CONNECTIONSOUTPUT);
    CONNECTORS = Collections.unmodifiableSet(new LinkedHashSet<>(InOutHelper.inputToIndex(conns)));
  }

  /**
   * The typed maps give the Modbus code direct access to input- or output-specific members;
   * m_ConnMap holds the same channel objects under their index and backs the index-based lookups
   * and the lifecycle calls.
   */
  final private Map<Input, InputConfigChannel> m_InputConnMap = new EnumMap<>(Input.class);
  final private Map<Input, OutputConfigChannel> m_OutputConnMap = new EnumMap<>(Input.class);
  final private Map<IInOutChannelIndex, BaseInOutConfigChannel> m_ConnMap = new HashMap<>();

  /**
   * Each channel object is put into two maps, so a change made through either map is seen through
   * the other.
   */
  public InOutConfiguration() {
    for(Input conn : CONNECTIONSINPUT) {
      InputConfigChannel inputConfig = new InputConfigChannel(conn);
      m_InputConnMap.put(conn, inputConfig);
      m_ConnMap.put(InOutHelper.inputToIndex(conn), inputConfig);
    }
    for(Input conn : CONNECTIONSOUTPUT) {
      OutputConfigChannel outputConfig = new OutputConfigChannel(conn);
      m_OutputConnMap.put(conn, outputConfig);
      m_ConnMap.put(InOutHelper.inputToIndex(conn), outputConfig);
    }
  }

  public String getDisplayName() {
    return Bundle.Device_InputOutput();
  }

  @Override
  public boolean validate() {
    boolean result = true;
    // The non-short-circuit &= runs every channel's validate even after one fails; the result is
    // true only if all of them pass.
    for(IInOutChannelIndex conn : getConnectors()) {
      IInOut2ConfigChannel ioChannel = getIOConfig(conn);
      result &= ioChannel.validate();
    }
    return result;
  }

  @Override
  public IInOut2ConfigChannel getIOConfig(IInOutChannelIndex conn) {
    return getIOConfigIntern(conn);
  }

  @IgnoreForElementExtractor
  public BaseInOutConfigChannel getIOConfigIntern(IInOutChannelIndex conn) {
    // Returns null for an index that is not in CONNECTORS.
    return m_ConnMap.get(conn);
  }

  public Element<Integer> getS0PulseWidth(IInOutChannelIndex conn) {
    return null;
  }

  public String getS0PulseWidthUnit(IInOutChannelIndex conn) {
    return Bundle.InOut2Config_S0PulseWidth_Millisek();
  }

  @Override
  public void commit() {
    // m_ConnMap is a HashMap, so the order in which channels are committed is not defined.
    for(BaseInOutConfigChannel configchannel : m_ConnMap.values()) {
      configchannel.commit();
    }
  }

  @Override
  public void setDefaults() {
    for(BaseInOutConfigChannel configchannel : m_ConnMap.values()) {
      configchannel.setDefaults();
    }
  }

  @Override
  public boolean equals(Object obj) {
    if(obj == this) {
      return true;
    }
    if(obj == null || getClass() != obj.getClass()) {
      return false;
    } else {
      InOutConfiguration other = (InOutConfiguration)obj;
      // Both sides return the same static set, so this holds for any two instances and equality
      // rests on the per-channel comparisons below.
      boolean result = Objects.equals(getConnectors(), other.getConnectors());
      if(result) {
        for(IInOutChannelIndex input : getConnectors()) {
          result &= Objects.equals(getIOConfig(input), other.getIOConfig(input));
          result &= Objects.equals(getS0PulseWidth(input), other.getS0PulseWidth(input));
        }
      }
      return result;
    }
  }

  @Override
  public int hashCode() {
    int hash = 5;
    // The hash is taken over the whole channel map, i.e. over every channel's own hashCode.
    hash = 67 * hash + (this.m_ConnMap != null ? this.m_ConnMap.hashCode() : 0);
    return hash;
  }

  @Override
  public void assign(IConfigurationItem item) {
    super.assign(item);
    // For an item of another class only the base state from super.assign is copied; the
    // per-channel assign is skipped.
    if(item instanceof InOutConfiguration otherItem) {
      // Jeden Connection einzeln setzen
      for(IInOutChannelIndex type : m_ConnMap.keySet()) {
        getIOConfig(type).assign(otherItem.getIOConfig(type));
      }
    }
  }

  @Override
  public boolean hasChanged() {
    boolean result = super.hasChanged();
    // The non-short-circuit |= still calls hasChanged on every channel once an earlier one reports
    // a change.
    for(BaseInOutConfigChannel configchannel : m_ConnMap.values()) {
      result |= configchannel.hasChanged();
    }
    return result;
  }

  @Override
  public void initWithDefaults() {
    super.initWithDefaults();
    m_ConnMap.values().stream().forEach(configchannel -> {
      configchannel.initWithDefaults();
    });
    // The boolean from validate is discarded; it is only called for its effect on the channels.
    validate();
  }

  @Override
  public void reset() {
    super.reset();
    m_ConnMap.values().stream().forEach(configchannel -> {
      configchannel.reset();
    });
  }

  @Override
  public void resetToDefaults() {
    super.resetToDefaults();
    m_ConnMap.values().stream().forEach(configchannel -> {
      configchannel.resetToDefaults();
    });
  }

  public Set<IInOutChannelIndex> getConnectors() {
    return CONNECTORS;
  }

  @Override
  public String getSaveID() {
    return "Device_InOut2Config";
  }

  public void loadConfig(IConfigReader reader, List<Message> errList) {
    m_ConnMap.values().stream().forEach(configchannel -> {
      configchannel.loadConfig(reader, errList);
    });
    // Validation runs after every channel has loaded, so checks see the complete loaded state; the
    // result is discarded.
    validate();
  }

  public void saveConfig(IConfigWriter writer) {
    m_ConnMap.values().stream().forEach(configchannel -> {
      configchannel.saveConfig(writer);
    });
  }

  // Zuerst die Eingangsnutzung, danach S0-Einstellungen, Beschreibungen, Tarife und Ausgaenge
  @Override
  public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar)
      throws IOException {

    List<Input> inputs = CONNECTIONSINPUT;
    List<Input> outputs = CONNECTIONSOUTPUT;

    // Every step reuses the same inbuffer, so no step may rely on bytes left by an earlier one;
    // each clears the buffer and sets its own limit before reading.
    loadInputUsages(inputs, inbuffer, modbusService);

    loadS0InputEquiv(inputs, inbuffer, modbusService);
    loadInputDescriptions(inputs, inbuffer, modbusService);
    loadCounterTariffSelection(inputs, inbuffer, modbusService);

    loadDigitalOutputs(
        outputs,
        inbuffer,
        modbusService);

    // Only the loads call validate; saveConfig sends the current values without validating them.
    validate();
  }

  // Zuerst die Eingangsnutzung, danach S0-Einstellungen, Beschreibungen, Tarife und Ausgaenge
  @Override
  public void saveConfig(IModbusService modbusService, ByteBuffer outbuffer, Task taskBar)
      throws IOException {

    List<Input> inputs = CONNECTIONSINPUT;
    List<Input> outputs = CONNECTIONSOUTPUT;

    saveInputUsages(inputs, outbuffer, modbusService);

    saveS0InputEquiv(inputs, outbuffer, modbusService);
    saveInputDescriptions(inputs, outbuffer, modbusService);
    saveCounterTariffSelection(inputs, outbuffer, modbusService);

    saveDigitalOutputs(
        outputs,
        outbuffer,
        modbusService);

  }

  private void loadInputDescriptions(List<Input> inputs, ByteBuffer inbuffer, IModbusService modbusService)
      throws IOException {

    // Beschreibungen der S0-Eingaenge
    for(int inputnr = 0; inputnr < inputs.size(); ++inputnr) {
      Input input = inputs.get(inputnr);
      InputConfigChannel ioConfig = m_InputConnMap.get(input);
      IS0InSettings s0InSettings = ioConfig.getS0InSettings(InOutHelper.inputToIndex(input));
      inbuffer.clear();
      // The limit caps the read at the maximum name length from S0InputTools; the register address
      // is derived from inputnr, so the list position selects which input's name is read.
      inbuffer.limit(S0InputTools.getMaxLengthS0InTypeName());
      modbusService.readData((short)S0InputTools.getAddrS0InTypeName(inputnr), inbuffer, null);
      String s0InTypeName = ReaderTools.buffer2string(inbuffer);
      inbuffer.clear();
      inbuffer.limit(S0InputTools.getMaxLengthS0InTypeUnit());
      modbusService.readData((short)S0InputTools.getAddrS0InTypeUnit(inputnr), inbuffer, null);
      String s0InUnit = ReaderTools.buffer2string(inbuffer);
      // Maps the device's type name back to a known value type; a name no type matches yields
      // null.
      InputValueType vType = DigitalInS0ValueTypeHelper.findInputValueType(s0InTypeName);

      // If the name matches a built-in type, that type is stored, the user-defined strings are
      // blanked and the unit read from the device is dropped. If the name is unknown (null) or
      // maps to USERDEFINED, the raw name and unit are kept as user-defined strings.
      if(vType != null
          && !InputValueType.USERDEFINED.equals(vType)) {
        s0InSettings.getS0InValueType()
            .setInitialValue(vType);
        s0InSettings.getS0InUsrDefTypeString().setInitialValue("");
        s0InSettings.getS0InUsrDefUnitString().setInitialValue("");
      } else {
        s0InSettings.getS0InValueType().setInitialValue(InputValueType.USERDEFINED);
        s0InSettings.getS0InUsrDefTypeString().setInitialValue(s0InTypeName);
        s0InSettings.getS0InUsrDefUnitString().setInitialValue(s0InUnit);
      }
      // Both helpers act on the value type just set, so they must run after the branch above.
      S0InSettingsTools.enableOrDisableSettingsAccordingToS0InValueType(s0InSettings);
      S0InSettingsTools.initializeEnergyDescriptionAccordingToS0InValueTypeIfNotUserdefined(s0InSettings);
    }
  }

  private void saveInputDescriptions(List<Input> inputs, ByteBuffer outbuffer, IModbusService modbusService)
      throws IOException {
    // Beschreibungen der S0-Eingaenge
    outbuffer.clear();
    // Writes the input numbers 0, 1, 2, ... as one short each and sends them to address 1955
    // before any names or units are written.
    for(int inputnr = 0; inputnr < inputs.size(); ++inputnr) {
      outbuffer.putShort((short)inputnr);
    }
    outbuffer.flip();
    modbusService.sendData((short)1955, outbuffer, null);

    for(int inputnr = 0; inputnr < inputs.size(); ++inputnr) {
      Input input = inputs.get(inputnr);
      InputConfigChannel ioConfig = m_InputConnMap.get(input);
      IS0InSettings s0InSettings = ioConfig.getS0InSettings(InOutHelper.inputToIndex(input));
      InputValueType invaltype = s0InSettings.getS0InValueType().getValue();
      String s0InTypeName;
      String s0InTypeUnit;
      // USERDEFINED sends the user's own strings; any other type sends the helper's name and unit
      // for that type, which loadInputDescriptions maps back to the same type.
      if(InputValueType.USERDEFINED.equals(invaltype)) {
        s0InTypeName = s0InSettings.getS0InUsrDefTypeString().getValue();
        s0InTypeUnit = s0InSettings.getS0InUsrDefUnitString().getValue();
      } else {
        s0InTypeName = DigitalInS0ValueTypeHelper.findInputValueName(invaltype);
        s0InTypeUnit = DigitalInS0ValueTypeHelper.findInputValueUnit(invaltype);
      }
      outbuffer.clear();
      // The limit bounds the buffer to the maximum name length that string2buffer may fill.
      outbuffer.limit(S0InputTools.getMaxLengthS0InTypeName());
      ReaderTools.string2buffer(s0InTypeName, outbuffer);
      modbusService.sendData((short)S0InputTools.getAddrS0InTypeName(inputnr), outbuffer, null);
      outbuffer.clear();
      outbuffer.limit(S0InputTools.getMaxLengthS0InTypeUnit());
      ReaderTools.string2buffer(s0InTypeUnit, outbuffer);
      modbusService.sendData((short)S0InputTools.getAddrS0InTypeUnit(inputnr), outbuffer, null);
    }
  }

  private void loadCounterTariffSelection(
      List<Input> inputs,
      ByteBuffer inbuffer,
      IModbusService modbusService)
      throws IOException {
    // TariffSelection fuer Zaehler
    inbuffer.clear();
    // 30 bytes hold 15 two-byte tariff masks, consumed one per input in list order by the relative
    // getShort below.
    inbuffer.limit(30);
    modbusService.readData((short)1940, inbuffer, null);
    for(int inputnr = 0; inputnr < inputs.size(); ++inputnr) {
      Set<ITariffSelection> tariffsel = new HashSet<>(8);
      // getShort sign-extends, but only bits 0 to 7 are tested; bit n selects
      // TariffSelectionProData.values()[n], e.g. mask 0x0005 selects values()[0] and values()[2].
      int tariffMask = inbuffer.getShort();
      for(int tariffNr = 0; tariffNr < 8; ++tariffNr) {
        if((tariffMask & (1 << tariffNr)) != 0) {
          tariffsel.add(TariffSelectionProData.values()[tariffNr]);
        }
      }
      Input input = inputs.get(inputnr);
      InputConfigChannel ioConfig = m_InputConnMap.get(input);
      ioConfig.getSelectedCounterTariffs().setInitialValue(tariffsel);
    }
  }

  private void saveCounterTariffSelection(
      List<Input> inputs,
      ByteBuffer outbuffer,
      IModbusService modbusService)
      throws IOException {
    // TariffSelection fuer Zaehler
    outbuffer.clear();
    for(int inputnr = 0; inputnr < inputs.size(); ++inputnr) {
      Input input = inputs.get(inputnr);
      InputConfigChannel ioConfig = m_InputConnMap.get(input);
      Set<ITariffSelection> tariffsel = ioConfig.getSelectedCounterTariffs().getValue();
      int tariffMask = 0;
      // A null or empty selection leaves the mask at 0.
      if(tariffsel != null && !tariffsel.isEmpty()) {
        for(int tariffNr = 0; tariffNr < 8; ++tariffNr) {
          if(tariffsel.contains(TariffSelectionProData.values()[tariffNr])) {
            tariffMask |= (1 << tariffNr);
          }
        }
      }
      // Example: a selection of values()[1] and values()[3] gives mask 0b1010 = 10, written as one
      // short; the & 0xFF keeps at most the low eight bits.
      outbuffer.putShort((short)(tariffMask & 0xFF));
    }
    outbuffer.flip();
    modbusService.sendData((short)1940, outbuffer, null);
  }

  private void loadS0InputEquiv(List<Input> inputs, ByteBuffer inbuffer, IModbusService modbusService)
      throws IOException {
    inbuffer.clear();
    // 60 bytes hold 15 four-byte floats, one pulse weight per input in list order.
    inbuffer.limit(60);
    modbusService.readData((short)1872, inbuffer, null);
    for(int inputnr = 0; inputnr < inputs.size(); ++inputnr) {
      Input input = inputs.get(inputnr);
      InputConfigChannel ioConfig = m_InputConnMap.get(input);
      IS0InSettings s0InSettings = ioConfig.getS0InSettings(InOutHelper.inputToIndex(input));
      s0InSettings.getS0InPulseWeight().setInitialValue(getFloatValue(inbuffer));
    }
  }

  /**
   * Reads one float, maps magnitudes below 1E-7 to 0.0, rounds to seven decimals and drops the
   * sign. For example, 0.123456789f gives about 1234567.9 after scaling, which rounds to 1234568
   * and yields 0.1234568; -2.5f yields 2.5 and 5E-8f yields 0.0.
   */
  private double getFloatValue(ByteBuffer inbuffer) {
    float value = inbuffer.getFloat();
    return (Math.abs(value) < 1E-7 ?
        0.0
        : Math.abs(Math.round(value * 1E7) / 1E7));
  }

  private void saveS0InputEquiv(List<Input> inputs, ByteBuffer outbuffer, IModbusService modbusService)
      throws IOException {
    outbuffer.clear();
    for(int inputnr = 0; inputnr < inputs.size(); ++inputnr) {
      Input input = inputs.get(inputnr);
      InputConfigChannel ioConfig = m_InputConnMap.get(input);
      IS0InSettings s0InSettings = ioConfig.getS0InSettings(InOutHelper.inputToIndex(input));
      Element<Double> s0InPulseWeightEle = s0InSettings.getS0InPulseWeight();
      // A null weight is sent as 0.0f; the double is narrowed to float, so only float precision
      // reaches the device.
      outbuffer.putFloat(s0InPulseWeightEle.getValue() == null ? 0.0f
          : s0InPulseWeightEle.getValue().floatValue());
    }
    outbuffer.flip();
    modbusService.sendData((short)1872, outbuffer, null);
  }

  private void loadInputUsages(List<Input> inputs, ByteBuffer inbuffer, IModbusService modbusService)
      throws IOException {
    // Nur Eingabe Nutzung lesen
    inbuffer.clear();
    // Two bytes per input, one usage code each.
    inbuffer.limit(inputs.size() * 2);
    modbusService.readData((short)1970, inbuffer, null);
    for(int inputnr = 0; inputnr < inputs.size(); ++inputnr) {
      Input input = inputs.get(inputnr);
      // The absolute getShort reads input n's code at byte offset 2n, independent of the buffer
      // position after readData.
      int fcCode = inbuffer.getShort(2 * inputnr);
      // The code is interpreted per input, so the same number can map to different usages on
      // different inputs.
      IConnUsage connUsage = InOutHelper.findConnUsage(input, fcCode);
      InputConfigChannel ioConfig = m_InputConnMap.get(input);
      ioConfig.getConnUsage().setInitialValue(connUsage);
    }
  }

  private void saveInputUsages(List<Input> inputs, ByteBuffer outbuffer, IModbusService modbusService)
      throws IOException {
    // Nur Eingabe Nutzung schreiben
    outbuffer.clear();
    for(int inputnr = 0; inputnr < inputs.size(); ++inputnr) {
      int fcCode = convertConnUsage2Intcode(inputs.get(inputnr));
      outbuffer.putShort((short)fcCode);
    }
    outbuffer.flip();
    modbusService.sendData((short)1970, outbuffer, null);
  }

  private int convertConnUsage2Intcode(Input input) {
    InputConfigChannel ioConfig = m_InputConnMap.get(input);
    Element<IConnUsage> connUsageEle = ioConfig.getConnUsage();
    // Yields 0 when no usage is set, when the set usage is not in the channel's allowed usages, or
    // when findConnUsageCode returns null (Optional.map turns null into empty); otherwise it
    // yields the usage's code for this input.
    return Optional.ofNullable(connUsageEle.getValue())
        .map(usage -> ioConfig.getConnUsages().contains(usage) ? usage : null)
        .map(usage -> InOutHelper.findConnUsageCode(input, usage))
        .orElse(0);
  }

  private void loadDigitalOutputs(List<Input> outputs, ByteBuffer inbuffer, IModbusService modbusService)
      throws IOException {
    // Polaritaeten der Digitalausgaenge
    inbuffer.clear();
    // 8 bytes: three polarity shorts followed by one usage short for DigitalOut1.
    inbuffer.limit(8);
    modbusService.readData((short)121, inbuffer, null);
    // The count is fixed at 3, so the outputs list needs at least three entries or get throws
    // IndexOutOfBoundsException.
    for(int outputnr = 0; outputnr < 3; ++outputnr) {
      Input output = outputs.get(outputnr);
      OutputConfigChannel ioConfig = m_OutputConnMap.get(output);
      // A stored 1 means LOW_ACTIVE; any other value, including 0, means HIGH_ACTIVE.
      DigitalOutputPolarity outputpol = inbuffer.getShort() == 1 ? DigitalOutputPolarity.LOW_ACTIVE : DigitalOutputPolarity.HIGH_ACTIVE;
      ioConfig.getOutputPolarity(InOutHelper.inputToIndex(output)).setInitialValue(outputpol);
    }
    for(int outputnr = 0; outputnr < 3; ++outputnr) {
      Input output = outputs.get(outputnr);
      OutputConfigChannel ioConfig = m_OutputConnMap.get(output);
      Element<IConnUsage> connUsageEle = ioConfig.getConnUsage();
      ConnUsage connUsage;
      // The && short-circuits, so the fourth short is consumed only for DigitalOut1. With the
      // operands swapped, one short would be read per output, past the 8-byte limit, and a
      // BufferUnderflowException would follow. The other outputs always get
      // DIGOUT_MODBUSREMOTECLOCKTIMER.
      if(INPUT_DIGITALOUT1.equals(output)
          && inbuffer.getShort() == 1) {
        connUsage = ConnUsage.DIGOUT_TEMPERATURECONTROL;
      } else {
        connUsage = ConnUsage.DIGOUT_MODBUSREMOTECLOCKTIMER;
      }
      connUsageEle.setInitialValue(connUsage);
    }
  }

  private void saveDigitalOutputs(List<Input> outputs, ByteBuffer outbuffer, IModbusService modbusService)
      throws IOException {
    outbuffer.clear();
    for(int outputnr = 0; outputnr < 3; ++outputnr) {
      Input output = outputs.get(outputnr);
      OutputConfigChannel ioConfig = m_OutputConnMap.get(output);
      Element<DigitalOutputPolarity> outputPolarityEle = ioConfig.getOutputPolarity(InOutHelper.inputToIndex(output));
      // LOW_ACTIVE is written as 1, HIGH_ACTIVE or null as 0, which is the mapping
      // loadDigitalOutputs reads back.
      outbuffer.putShort(DigitalOutputPolarity.LOW_ACTIVE.equals(outputPolarityEle.getValue()) ? (short)0x0001 : 0x0000);
    }
    // Ausgangsnutzung pruefen
    OutputConfigChannel ioConfig = m_OutputConnMap.get(INPUT_DIGITALOUT1);
    Element<IConnUsage> connUsageEle = ioConfig.getConnUsage();
    // Only DigitalOut1's usage is written: 1 for temperature control, otherwise 0. With the three
    // polarities this fills the 8 bytes read by loadDigitalOutputs. The other outputs' usages are
    // not sent and reload as DIGOUT_MODBUSREMOTECLOCKTIMER.
    outbuffer.putShort(ConnUsage.DIGOUT_TEMPERATURECONTROL.equals(connUsageEle.getValue()) ? (short)1 : (short)0);
    outbuffer.flip();
    modbusService.sendData((short)121, outbuffer, null);
  }

}
