/*
 * Describes the fixed capabilities of one device type through IJasicDeviceInformation: measured
 * value lists, inputs, serial ports and their modes, recording and event types, transformer ratio
 * limits, firmware checks and optional features. Almost every method returns a constant or a
 * shared static collection built once when the class loads. The static block fills the option,
 * average-group and port-mode tables that supportsOption, getAvgValueGroups and
 * getSupportedComPortModes answer from. Every set handed out is an unmodifiable view or a fresh
 * copy, so callers cannot alter the shared tables. Firmware-dependent options are resolved by
 * comparing a caller-supplied version with a minimum stored per option.
 */
package de.telranix.pasw.device.umg605;

import static de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues.Avg;
import static de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues.Max;
import static de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues.Min;
import static de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues.OnChange;
import static de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues.RMSAvg;
import static de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues.Smp;
import static de.telranix.pasw.value.core.legacy.api.Input.Aux;
import static de.telranix.pasw.value.core.legacy.api.Input.L1;
import static de.telranix.pasw.value.core.legacy.api.Input.L2;
import static de.telranix.pasw.value.core.legacy.api.Input.L3;
import static de.telranix.pasw.value.core.legacy.api.Input.L4;
import static de.telranix.pasw.value.core.legacy.api.Input.Main;
import static de.telranix.pasw.value.core.legacy.api.Types.DigitalIn1;
import static de.telranix.pasw.value.core.legacy.api.Types.DigitalIn2;
import static de.telranix.pasw.value.core.legacy.api.Types.DigitalOut1;
import static de.telranix.pasw.value.core.legacy.api.Types.DigitalOut2;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration.ValueGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration.EventDetectionResolution;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.tools.FirmwareTools;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
import de.telranix.pasw.device.umg605us.configuration.RecordingDeviceInfo;
import de.telranix.pasw.device.umg605.onlinevalues.OnlineHarmonicListUMG605;
import de.telranix.pasw.device.umg605.onlinevalues.OnlineValueListUMG605;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class JasicDeviceInformation implements IJasicDeviceInformation {

  /**
   * Shared firmware checker; checkFirmware and getRequiredFirmware both delegate to it, so the
   * minimum passed here governs both.
   */
  private static final FirmwareTools FIRMWARETOOLS = new FirmwareTools(4.004);

  /**
   * EnumSet.range includes every Types constant declared from DigitalOut1 through DigitalOut2,
   * inclusive, in declaration order.
   */
  private static final Set<Types> DIGITALOUTPUTS = Collections
      .unmodifiableSet(EnumSet.range(DigitalOut1, DigitalOut2));
  private static final Set<Types> DIGITALINPUTS = Collections
      .unmodifiableSet(EnumSet.range(DigitalIn1, DigitalIn2));

  /**
   * Kept as a plain EnumSet; getSupportedRecordedValues wraps it in an unmodifiable view on each
   * call.
   */
  private static final Set<RecordedValues> RECORDED_VALUES = EnumSet
      .of(Avg, Max, Min, OnChange, Smp, RMSAvg);

  private static final Set<Input> INPUTS = Collections
      .unmodifiableSet(EnumSet.of(Main, Aux));

  /**
   * Returned instead of INPUTS only when getConfigInputs is asked for DIGOUT_EVENT_CONFIG.
   */
  private static final Set<Input> INPUTS_DIGOUT_EVENT = Collections
      .unmodifiableSet(EnumSet.of(L1, L2, L3, L4));

  /**
   * Same inputs as INPUTS, in the order Main then Aux; getInputArray hands out copies, so this
   * array itself is never exposed.
   */
  private static final Input[] INPUTARRAY = new Input[] { Main, Aux };

  private static final ValueType MIN_MAX_STOP = ValueType
      .valueOf(Values.NegativePhaseSeq_I, Types.Overall);

  /**
   * Differs from EVENT_TYPES_CONFIG only by DeviceOff, which getEventTypes reports but
   * getEventTypesInput does not offer per input.
   */
  private static final Set<EventType> EVENT_TYPES = Collections.unmodifiableSet(
      EnumSet.of(EventType.CurrentOver, EventType.VoltageOver, EventType.VoltageUnder,
          EventType.VoltageOutage, EventType.DeviceOff));
  private static final Set<EventType> EVENT_TYPES_CONFIG = Collections
      .unmodifiableSet(EnumSet.of(EventType.CurrentOver, EventType.VoltageOver,
          EventType.VoltageUnder, EventType.VoltageOutage));

  private static final Set<ComPort> COMPORTTYPES = Collections
      .unmodifiableSet(EnumSet.of(ComPort.RS232, ComPort.RS485));

  /**
   * Filled in the static block and read only through getSupportedComPortModes, which copies the
   * values out.
   */
  private static final Multimap<ComPort, ComPortMode> COMPORTMODES;

  private static final Set<ValueGroup> AVGVALUEGROUPS;

  private static final Map<EDeviceOption, Float> SUPPORTED_OPTIONS;

  /**
   * Must stay declared above the static block: static initializers run in textual order, and the
   * block stores this value as the minimum firmware for TEMPLATE_VERSION_INFO_AS_FLOAT.
   */
  private static final Float FIRMWARE_RELEASE_SUPPORT_TEMPLATE_VERSION = 5.028f;

  static {
    Map<EDeviceOption, Float> supportedOptions = new EnumMap<>(EDeviceOption.class);
    // A null value means the option needs no particular firmware; isFirmwareRequirementFulfilled
    // treats it as always met.
    supportedOptions.put(EDeviceOption.QualityCore, null);
    supportedOptions.put(EDeviceOption.ENERGY_FOURQUADRANT2, 4.0655f);
    supportedOptions.put(EDeviceOption.TRANSIENTS_AND_EVENTS, null);
    supportedOptions.put(EDeviceOption.TEMPLATE_VERSION_INFO_AS_FLOAT,
        FIRMWARE_RELEASE_SUPPORT_TEMPLATE_VERSION);
    SUPPORTED_OPTIONS = Collections.unmodifiableMap(supportedOptions);

    // LinkedHashSet keeps insertion order, so getAvgValueGroups lists the groups in the order they
    // are added below.
    Set<ValueGroup> avgvaluegroups = new LinkedHashSet<>(7);
    avgvaluegroups.add(ValueGroup.VOLTAGE);
    avgvaluegroups.add(ValueGroup.CURRENT);
    avgvaluegroups.add(ValueGroup.FREQUENCY);
    avgvaluegroups.add(ValueGroup.POWER);
    avgvaluegroups.add(ValueGroup.THD_U);
    avgvaluegroups.add(ValueGroup.THD_I);
    avgvaluegroups.add(ValueGroup.TEMPERATURE);
    AVGVALUEGROUPS = Collections.unmodifiableSet(avgvaluegroups);

    // A port with no entry here gets no modes; getSupportedComPortModes then returns an empty set.
    Multimap<ComPort, ComPortMode> comPortModes = HashMultimap.create();
    //umg605 hat nur RS232 und RS485
    comPortModes.put(ComPort.RS232, ComPortMode.MODE_MODBUSSLAVE);
    comPortModes.put(ComPort.RS232, ComPortMode.MODE_DEBUG);
    comPortModes.put(ComPort.RS232, ComPortMode.MODE_SLIP);

    comPortModes.put(ComPort.RS485, ComPortMode.MODE_MODBUSSLAVE);
    comPortModes.put(ComPort.RS485, ComPortMode.MODE_MODBUSMASTER);
    comPortModes.put(ComPort.RS485, ComPortMode.MODE_TRANSGATEWAY);

    COMPORTMODES = comPortModes;
  }

  @Override
  public List<OnlineDataFileValueParam> getMesswerteDateiValueTypes() {
    return OnlineValueListUMG605.getMeasValues();
  }

  @SuppressWarnings("unchecked")
  @Override
  public Collection<BitCodedValueParams> getBitCodedMeasValues() {
    // Always an empty immutable set; the raw EMPTY_SET is what needs the unchecked suppression.
    return Collections.EMPTY_SET;
  }

  @Override
  public ValueType getMinMaxMesswerteStopType() {
    return MIN_MAX_STOP;
  }

  @Override
  public int getOnlineWaveformSize() {
    return 2048;
  }

  @Override
  public Collection<OnlineHarmonicInfo> getOnlineHarmonics() {
    return Collections.unmodifiableCollection(OnlineHarmonicListUMG605.getOnlineHarmonics());
  }

  @Override
  public Set<Input> getConfigInputs(EConfigItem confItem) {
    // DIGOUT_EVENT_CONFIG yields L1 to L4; any other item, including null since equals(null) is
    // false, falls back to Main and Aux.
    return (EConfigItem.DIGOUT_EVENT_CONFIG.equals(confItem) ? INPUTS_DIGOUT_EVENT : getConfigInputs());
  }

  @Override
  public Set<Input> getConfigInputs() {
    return INPUTS;
  }

  @Override
  public Input[] getInputArray(EConfigItem confItem) {
    // The config item is ignored; every item gets the same Main, Aux array.
    return getInputArray();
  }

  @Override
  public Input[] getInputArray() {
    // A fresh copy on each call, so a caller writing into the returned array cannot change
    // INPUTARRAY.
    return Arrays.copyOf(INPUTARRAY, INPUTARRAY.length);
  }

  @Override
  public boolean hasEventPrePost() {
    return false;
  }

  @Override
  public float getSampleRate() {
    return 20000f;
  }

  @Override
  public EventDetectionResolution getEventResolution() {
    return EventDetectionResolution.HalfWave;
  }

  @Override
  public boolean hasExternalTemperature() {
    return true;
  }

  @Override
  public Set<Types> getDigitalInputs() {
    return DIGITALINPUTS;
  }

  @Override
  public Set<Types> getDigitalOutputs() {
    return DIGITALOUTPUTS;
  }

  @Override
  public Set<RecordedValues> getSupportedRecordedValues() {
    return Collections.unmodifiableSet(RECORDED_VALUES);
  }

  @Override
  public String getTransientConfigName(TransientType type, Values value) {
    String result;
    // Absolute picks by value: U_Effective gives the voltage name, any other value, null included,
    // the current name. Slope has its own name, and every other transient type falls through to
    // the envelope name. A null type throws NullPointerException at the switch.
    switch (type) {
      case Absolute:
        result = Values.U_Effective.equals(value) ? "_trns_u_abs" : "_trns_i_abs";
        break;
      case Slope:
        result = "_trns_delta";
        break;
      default: //Envelope
        result = "_trns_envelope";
        break;
    }
    return result;
  }

  @Override
  public String getUpdateFileName() {
    return "image605.bin";
  }

  @Override
  public boolean checkSerialNumber(String serialNr) {
    // Accepts only serial numbers beginning with "72", e.g. "7212345" passes and "7012345" fails;
    // serialNr must not be null.
    return serialNr.startsWith("72");
  }

  @Override
  public boolean checkFirmware(String firmwareRev, String firmwareDate) {
    return FIRMWARETOOLS.checkFirmware(firmwareRev, firmwareDate);
  }

  @Override
  public String getRequiredFirmware() {
    return FIRMWARETOOLS.getRequiredFirmwareString();
  }

  @Override
  public Set<ComPort> getComPorts() {
    return COMPORTTYPES;
  }

  @Override
  public Set<ComPortMode> getSupportedComPortModes(ComPort comPort) {
    // HashMultimap.get returns an empty collection, not null, for a port without modes.
    Collection<ComPortMode> result = COMPORTMODES.get(comPort);
    // The isEmpty check is needed because EnumSet.copyOf cannot infer the enum type from an empty
    // collection that is not an EnumSet and throws IllegalArgumentException. Otherwise the result
    // is a fresh EnumSet, e.g. RS485 gives MODE_MODBUSSLAVE, MODE_MODBUSMASTER and
    // MODE_TRANSGATEWAY.
    return result.isEmpty() ? Collections.<ComPortMode>emptySet() : EnumSet.copyOf(result);
  }

  @Override
  public Collection<ValueGroup> getAvgValueGroups() {
    return Collections.unmodifiableCollection(AVGVALUEGROUPS);
  }

  @Override
  public IRecordingDeviceInfo getRecordingDeviceInfo() {
    // A new instance on every call.
    return new RecordingDeviceInfo();
  }

  /**
   * The transformer ratio limits are the same for every input, and the input argument is not used:
   * both primary sides range from 0 to 1000000, the CT secondary from 1 to 5 and the VT secondary
   * from 1 to 480.
   */
  @Override
  public double getCTPrimLowerLimit(Input input) {
    return 0.0d;
  }

  @Override
  public double getCTPrimUpperLimit(Input input) {
    return 1000000.0d;
  }

  @Override
  public double getCTSecLowerLimit(Input input) {
    return 1.0d;
  }

  @Override
  public double getCTSecUpperLimit(Input input) {
    return 5.0d;
  }

  @Override
  public double getVTPrimLowerLimit(Input input) {
    return 0.0d;
  }

  @Override
  public double getVTPrimUpperLimit(Input input) {
    return 1000000.0d;
  }

  @Override
  public double getVTSecLowerLimit(Input input) {
    return 1.0d;
  }

  @Override
  public double getVTSecUpperLimit(Input input) {
    return 480.0d;
  }

  @Override
  public boolean supportsOption(EDeviceOption option) {
    // Checks presence only; the firmware minimum stored for the option is ignored here.
    return SUPPORTED_OPTIONS.keySet().contains(option);
  }

  @Override
  public boolean supportsOption(EDeviceOption option, Float fwVersion) {
    // Both conditions must hold. E.g. ENERGY_FOURQUADRANT2 with fwVersion 4.06f gives false and
    // with 4.07f gives true; QualityCore gives true for any version; an option not in the map
    // gives false.
    return SUPPORTED_OPTIONS.keySet().contains(option)
        && isFirmwareRequirementFulfilled(SUPPORTED_OPTIONS.get(option), fwVersion);
  }

  private boolean isFirmwareRequirementFulfilled(Float requiredFW, Float currentFW) {
    // A null requirement is always met, and so is an unknown current version (null currentFW);
    // otherwise currentFW must be at least requiredFW, compared as unboxed floats.
    return requiredFW == null ? true
        : Optional.ofNullable(currentFW).map(currFW -> (currFW >= requiredFW)).orElse(true);
  }

  @Override
  public Set<EventType> getEventTypesInput(Input input) {
    // Every input gets the same types; the input argument is not used.
    return EVENT_TYPES_CONFIG;
  }

  @Override
  public Set<EventType> getEventTypes() {
    return EVENT_TYPES;
  }
}
