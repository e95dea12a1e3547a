/*
 * Answers device-property queries for one meter type, almost entirely from static constants built
 * once when the class loads, so instances hold no state of their own. The static initializer fills
 * the measurement-file value list through a helper call by call, registers eight harmonic file
 * descriptors, and builds the average groups and the per-port mode map. The getters then hand
 * these out as unmodifiable views or copies, so callers cannot alter the shared constants. A few
 * answers, such as the transient config names, serial check and com-port modes, are derived from
 * their arguments, and getRecordingDeviceInfo creates a fresh object.
 */
package de.telranix.pasw.device.umg605us;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration.ValueGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration.EventDetectionResolution;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.tools.FirmwareTools;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.tools.OnlineDataFileValueTypeListHelper;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
import de.telranix.pasw.device.umg605us.configuration.RecordingDeviceInfo;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Collection of basic device properties for the UMG 605.
 */
public class JasicDeviceInformation implements IJasicDeviceInformation {

  /** @see #checkFirmware */
  private static final FirmwareTools FIRMWARETOOLS = new FirmwareTools(1.218);

  /** @see #getDigitalOutputs */
  private static final Set<Types> DIGITALOUTPUTS =
      Collections.unmodifiableSet(EnumSet.range(Types.DigitalOut1, Types.DigitalOut2));

  /** @see #getDigitalInputs() */
  private static final Set<Types> DIGITALINPUTS =
      Collections.unmodifiableSet(EnumSet.range(Types.DigitalIn1, Types.DigitalIn2));

  /** @see #getSupportedRecordedValues() */
  private static final Set<RecordedValues> RECORDED_VALUES =
      EnumSet.of(
          RecordedValues.Avg,
          RecordedValues.Max,
          RecordedValues.Min,
          RecordedValues.OnChange,
          RecordedValues.Smp,
          RecordedValues.RMSAvg);

  /** @see #getConfigInputs() */
  private static final Set<Input> INPUTS =
      Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4));

  /** @see #getInputArray */
  private static final Input[] INPUTARRAY = new Input[] {Input.L1, Input.L2, Input.L3, Input.L4};

  /** @see #getMesswerteDateiValueTypes() */
  private static final List<OnlineDataFileValueParam> MESSWERTE_DATEI = new ArrayList<>(185);

  /** @see #getOnlineHarmonics() */
  private static final List<OnlineHarmonicInfo> ONLINE_HARMONICS = new ArrayList<OnlineHarmonicInfo>(8);

  /** @see #getMinMaxMesswerteStopType() */
  private static final ValueType MIN_MAX_STOP = ValueType.valueOf(Values.PowerReactive, Types.SUM14);

  /** the supported event types */
  private static final Set<EventType> EVENT_TYPES = Collections.unmodifiableSet(EnumSet.of(EventType.CurrentOver,
      EventType.VoltageOver, EventType.VoltageUnder, EventType.VoltageOutage));

  /**
   * The serial ports the device offers; getSupportedComPortModes is expected to be asked only
   * about these, and both have entries in COMPORTMODES.
   */
  private static final Set<ComPort> COMPORTTYPES = Collections.unmodifiableSet(EnumSet.of(
      ComPort.RS232, ComPort.RS485));

  /** @see #getSupportedComPortModes(ComPort) */
  private static final Multimap<ComPort, ComPortMode> COMPORTMODES;

  /** @see #getAvgValueGroups */
  private static final Set<ValueGroup> AVGVALUEGROUPS ;

  static {

    // The helper is given MESSWERTE_DATEI itself, so each add call below writes into that static
    // list, and reordering these calls may change the order that getMesswerteDateiValueTypes
    // returns.
    final OnlineDataFileValueTypeListHelper helper = new OnlineDataFileValueTypeListHelper(MESSWERTE_DATEI);

    // U,UL-L
    helper.addLN(Values.U_Effective);
    helper.addLL(Values.U_Effective);

    helper.addLN(Values.U_CrestFactor);
    helper.addLL(Values.U_CrestFactor);

    helper.addOverall(Values.ZeroPhaseSeq);
    helper.addOverall(Values.PositivePhaseSeq);
    helper.addOverall(Values.NegativePhaseSeq);

    helper.addLN(Values.U_rcf);
    helper.addLL(Values.U_rcf);

    helper.addLN(Values.TotalHarmonicDisturbation_U);
    helper.addLN(Values.TotalinterHarmonicDisturbation_U);
    helper.addLL(Values.TotalHarmonicDisturbation_U);
    helper.addLL(Values.TotalinterHarmonicDisturbation_U);

    helper.addLN(Values.U_OverRel);
    helper.addLN(Values.U_UnderRel);
    helper.addLN(Values.U_NegativePeak);
    helper.addLN(Values.U_PositivePeak);
    helper.addLN(Values.U_PeakPeak);
    helper.addLL(Values.U_OverRel);
    helper.addLL(Values.U_UnderRel);
    helper.addLL(Values.U_NegativePeak);
    helper.addLL(Values.U_PositivePeak);
    helper.addLL(Values.U_PeakPeak);

    helper.addOverall(Values.U_NeutralPointDisplacement);
    helper.addOverall(Values.Unbalance);
    helper.addOverall(Values.Frequency);
    helper.addOverall(Values.FrequencyNorm);
    // Temperature is tied to the single external sensor type Temp_Extern1, in line with
    // hasExternalTemperature returning true.
    helper.add(Values.Temperature, Types.Temp_Extern1);

    // Power
    helper.addLN(Values.PowerActive);
    // Besides the per-phase entries, power, current, apparent power and cos phi each get two
    // summed entries, SUM13 and SUM14; SUM14 is also the type used by MIN_MAX_STOP.
    helper.add(Values.PowerActive, Types.SUM13);
    helper.add(Values.PowerActive, Types.SUM14);
    helper.addLN(Values.PowerReactivefund);
    helper.add(Values.PowerReactivefund, Types.SUM13);
    helper.add(Values.PowerReactivefund, Types.SUM14);

    // Current
    helper.addLN(Values.I_Effective);
    helper.addLN(Values.PowerApparent);

    helper.add(Values.I_Effective, Types.SUM13);
    helper.add(Values.I_Effective, Types.SUM14);

    helper.add(Values.PowerApparent, Types.SUM13);
    helper.add(Values.PowerApparent, Types.SUM14);

    helper.addLN(Values.TotalHarmonicDisturbation_I);
    helper.addLN(Values.TotalinterHarmonicDisturbation_I);
    helper.addLN(Values.I_CrestFactor);
    helper.addOverall(Values.ZeroPhaseSeq_I);
    helper.addOverall(Values.PositivePhaseSeq_I);
    helper.addOverall(Values.NegativePhaseSeq_I);
    helper.addOverall(Values.Unbalance_I);
    helper.addLN(Values.I_OverRel);
    helper.addLN(Values.I_UnderRel);
    helper.addLN(Values.I_NegativePeak);
    helper.addLN(Values.I_PositivePeak);
    helper.addLN(Values.I_PeakPeak);
    helper.addLN(Values.FlickerPf5);
    helper.addLN(Values.FlickerST);
    helper.addLN(Values.FlickerLT);
    helper.addLN(Values.I_rcf);
    helper.addLN(Values.P_rcf);
    helper.addLN(Values.Q_rcf);
    helper.addLN(Values.Powerfactor);
    helper.addLN(Values.PowerDistortion);
    helper.addLN(Values.KFactor);

    // S0
    helper.addRange(Values.BinInp_S0Rate, Types.DigitalIn1, Types.DigitalIn2);

    // More power
    helper.add(Values.CosPhi, Types.SUM13);
    helper.add(Values.CosPhi, Types.SUM14);

    helper.addLN(Values.CosPhi);
    helper.addLN(Values.CosPhi_IND_CAP);
    helper.addLN(Values.PhaseAngle);
    helper.addLN(Values.U_Real);
    helper.addLN(Values.U_Img);
    helper.addLN(Values.I_Real);
    helper.addLN(Values.I_Img);
    helper.addLL(Values.U_Real);
    helper.addLL(Values.U_Img);
    helper.add(Values.Dir_Drehfeld, Types.Overall);

    // Binary inputs + Tarif
    helper.add(Values.BinOutput_State, Types.DigitalOut1);
    // Together with the line above, the state entries cover exactly the two digital outputs and
    // two digital inputs exposed by getDigitalOutputs and getDigitalInputs.
    helper.add(Values.BinOutput_State, Types.DigitalOut2);
    helper.add(Values.BinInp_State, Types.DigitalIn1);
    helper.add(Values.BinInp_State, Types.DigitalIn2);
    helper.add(Values.NTP_Diff, Types.Overall);
    helper.add(Values.NTP_Turnaround, Types.Overall);
    helper.add(Values.NTP_Corr, Types.Overall);
    helper.add(Values.Tariff_W, Types.Overall);
    helper.add(Values.Tariff_Q, Types.Overall);
    helper.addLN(Values.TDD);
    helper.add(Values.U_Sym_UO, Types.Overall);

    // Phase sets for the harmonic descriptors: four single types L1 to L4, and three pairs L2L1,
    // L3L2 and L1L3.
    final EnumSet<Types> typesLN = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
    final EnumSet<Types> typesLL = EnumSet.of(Types.L2L1, Types.L3L2, Types.L1L3);

    // Each descriptor pairs a file path on the device with the first and last value of a harmonic
    // range, order 0 to 62, and a phase set; voltage files come in a typesLN and a typesLL
    // variant, while power and current files use only typesLN.
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo(
        "/data/online/fft_uln.dat", Values.Harmonic_U_0, Values.Harmonic_U_62, typesLN));
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo(
        "/data/online/fft_ull.dat", Values.Harmonic_U_0, Values.Harmonic_U_62, typesLL));
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo(
        "/data/online/fft_pln.dat", Values.Harmonic_P_0, Values.Harmonic_P_62, typesLN));
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo(
        "/data/online/fft_qln.dat", Values.Harmonic_Q_0, Values.Harmonic_Q_62, typesLN));
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo(
        "/data/online/fft_iln.dat", Values.Harmonic_I_0, Values.Harmonic_I_62, typesLN));
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo(
        "/data/online/fft_ulnz.dat", Values.interHarmonic_U_0, Values.interHarmonic_U_62, typesLN));
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo(
        "/data/online/fft_ullz.dat", Values.interHarmonic_U_0, Values.interHarmonic_U_62, typesLL));
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo(
        "/data/online/fft_ilnz.dat", Values.interHarmonic_I_0, Values.interHarmonic_I_62, typesLN));

    {
      // A LinkedHashSet keeps insertion order, so getAvgValueGroups iterates VOLTAGE, CURRENT,
      // FREQUENCY, POWER, THD_U, THD_I, TEMPERATURE in that order; the inner block keeps this
      // temporary out of the rest of the initializer.
      final Set<ValueGroup> avgvaluegroups = new LinkedHashSet<ValueGroup>(7);

      avgvaluegroups.add(ValueGroup.VOLTAGE);
      avgvaluegroups.add(ValueGroup.CURRENT);
      avgvaluegroups.add(ValueGroup.FREQUENCY);
      avgvaluegroups.add(ValueGroup.POWER);

      avgvaluegroups.add(ValueGroup.THD_U);
      avgvaluegroups.add(ValueGroup.THD_I);
      avgvaluegroups.add(ValueGroup.TEMPERATURE);

      AVGVALUEGROUPS = Collections.unmodifiableSet(avgvaluegroups);
    }

    // HashMultimap stores each port's modes as a set, so a repeated put is ignored; the map is not
    // wrapped, and callers only reach it through getSupportedComPortModes, which copies.
    final Multimap<ComPort, ComPortMode> comPortModes = HashMultimap.create();

    comPortModes.put(ComPort.RS232, ComPortMode.MODE_MODBUSSLAVE);
    comPortModes.put(ComPort.RS232, ComPortMode.MODE_DEBUG);
    comPortModes.put(ComPort.RS232, ComPortMode.MODE_SLIP);

    comPortModes.put(ComPort.RS485, ComPortMode.MODE_MODBUSSLAVE);
    comPortModes.put(ComPort.RS485, ComPortMode.MODE_MODBUSMASTER);
    comPortModes.put(ComPort.RS485, ComPortMode.MODE_TRANSGATEWAY);
    comPortModes.put(ComPort.RS485, ComPortMode.MODE_BACNET);

    COMPORTMODES = comPortModes;
  }

  @Override
  public List<OnlineDataFileValueParam> getMesswerteDateiValueTypes() {
    // A new unmodifiable view is made per call; it is backed by the static list, so no copy is
    // taken and callers cannot add or remove entries.
    return Collections.unmodifiableList(MESSWERTE_DATEI);
  }

  @Override
  public Collection<BitCodedValueParams> getBitCodedMeasValues() {
    // This device declares no bit-coded measurement values; the returned empty set is immutable.
    return Collections.emptySet();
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
    return Collections.unmodifiableCollection(ONLINE_HARMONICS);
  }

  @Override
  public Set<Input> getConfigInputs(final IJasicDeviceInformation.EConfigItem ignoredConfigItem) {
    // The config item is ignored: every item sees the same four inputs.
    return this.getConfigInputs();
  }

  @Override
  public Set<Input> getConfigInputs() {
    return INPUTS;
  }

  @Override
  public Input[] getInputArray(final IJasicDeviceInformation.EConfigItem ignoredConfigItem) {
    return this.getInputArray();
  }

  @Override
  public Input[] getInputArray() {
    // Arrays cannot be made read-only, so a fresh copy is returned each time; a caller that
    // changes it leaves INPUTARRAY intact.
    return Arrays.copyOf(INPUTARRAY, INPUTARRAY.length);
  }

  @Override
  public boolean hasEventPrePost() {
    return false;
  }

  @Override
  public float getSampleRate() {
    return 20000;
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
    // RECORDED_VALUES is a plain EnumSet, so it is wrapped here, unlike DIGITALINPUTS and
    // DIGITALOUTPUTS, which were wrapped when created and are returned directly.
    return Collections.unmodifiableSet(RECORDED_VALUES);
  }

  @Override
  public String getTransientConfigName(final TransientType type, final Values value) {

    final String result;

    // Absolute chooses by value: U_Effective gives "_trns_u_abs", and any other value, including
    // null, gives "_trns_i_abs". Slope always gives "_trns_delta", and every other transient type
    // falls to the envelope name; a null type throws a NullPointerException in the enum switch.
    switch (type) {
      case Absolute: {
        // Messbereich:
        result = Values.U_Effective.equals(value) ? "_trns_u_abs" : "_trns_i_abs";
        break;
      }

      case Slope: {
        // Steilheit:
        result = "_trns_delta";
        break;
      }

      default: {
        result = "_trns_envelope";
        break;
      }

    }

    return result;
  }

  @Override
  public String getUpdateFileName() {
    return "image605us.bin";
  }

  @Override
  public boolean checkSerialNumber(final String serialNr) {
    // Accepts any serial number whose text begins with "74", e.g. "7412345" passes and "7512345"
    // fails; a null argument throws a NullPointerException.
    return serialNr.startsWith("74");
  }

  @Override
  public boolean checkFirmware(final String firmwareRev, final String firmwareDate) {
    // Delegates to the shared FirmwareTools instance; getRequiredFirmware reads the same instance,
    // so the check and the reported requirement stay consistent.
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
  public Set<ComPortMode> getSupportedComPortModes(final ComPort comPort) {
    // Guava's get returns an empty collection, not null, for a port with no modes; EnumSet.copyOf
    // cannot infer the enum type from an empty non-EnumSet collection and would throw, hence the
    // empty check. RS232 yields three modes, RS485 four.
    final Collection<ComPortMode> result = COMPORTMODES.get(comPort);

    return result.isEmpty() ? Collections.<ComPortMode>emptySet() : EnumSet.copyOf(result);
  }

  @Override
  public Collection<ValueGroup> getAvgValueGroups() {
    return Collections.unmodifiableCollection(AVGVALUEGROUPS);
  }

  @Override
  public IRecordingDeviceInfo getRecordingDeviceInfo() {
    // A new RecordingDeviceInfo is created on every call rather than shared.
    return new RecordingDeviceInfo();
  }

  @Override
  public double getCTPrimLowerLimit(final Input input) {
    // The transformer limits below ignore the input: every input allows primaries from 0 up to
    // 1e6, CT secondaries from 1.0 to 5.0 and VT secondaries from 1.0 to 480.0.
    return 0;
  }

  @Override
  public double getCTPrimUpperLimit(final Input input) {
    return 1e6;
  }

  @Override
  public double getCTSecLowerLimit(final Input input) {
    return 1.0;
  }

  @Override
  public double getCTSecUpperLimit(final Input input) {
    return 5.0;
  }

  @Override
  public double getVTPrimLowerLimit(final Input input) {
    return 0.0;
  }

  @Override
  public double getVTPrimUpperLimit(final Input input) {
    return 1e6;
  }

  @Override
  public double getVTSecLowerLimit(final Input input) {
    return 1.0;
  }

  @Override
  public double getVTSecUpperLimit(final Input input) {
    return 480.0;
  }

  @Override
  public boolean supportsOption(final EDeviceOption option) {
    // Only QualityCore is supported; a one-element set is built per call, and EnumSet.contains
    // returns false for a null option.
    return EnumSet.of(EDeviceOption.QualityCore).contains(option);
  }

  /**
   * QualityCore needs no minimum firmware, so the firmware version does not matter here.
   */
  @Override
  public boolean supportsOption(final EDeviceOption option, final Float fwVersion) {
    return supportsOption(option);
  }

  @Override
  public Set<EventType> getEventTypesInput(final Input ignoredInput) {
    // The input is ignored, so each input reports the same four event types as getEventTypes.
    return EVENT_TYPES;
  }

  @Override
  public Set<EventType> getEventTypes() {
    return EVENT_TYPES;
  }
}
