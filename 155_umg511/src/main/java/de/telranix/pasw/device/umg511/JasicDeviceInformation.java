/*
 * Describes one measuring device type to the Jasic device layer through fixed answers: sample
 * rate, inputs, ports, transformer limits, event and transient types, supported options and
 * firmware checks. Nearly every method returns a constant or a static collection built once when
 * the class loads, so every instance gives the same answers. Two static blocks at the end fill the
 * online value list and the harmonic file list. Java runs field initializers and static blocks in
 * textual order, which is why those lists are declared above the blocks. Callers receive the
 * shared collections themselves, except getInputArray, which hands out a copy.
 */
package de.telranix.pasw.device.umg511;

import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.tools.FirmwareTools;
import de.telranix.pasw.device.jasic.tools.OnlineDataFileValueTypeListHelper;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
import de.telranix.pasw.device.umg511.configuration.RecordingDeviceInfo;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JasicDeviceInformation implements IJasicDeviceInformation
{
  /**
   * Only RS485 is offered here, and getSupportedComPortModes uses this set to decide which ports
   * get any mode at all.
   */
  private final Set<ISerialPortConfiguration.ComPort> COMPORTTYPES = Collections.unmodifiableSet(EnumSet.of(ISerialPortConfiguration.ComPort.RS485));

  /**
   * EnumSet.range includes both end constants and every constant declared between them in Types.
   */
  private static final Set<Types> DIGITALOUTPUTS = Collections.unmodifiableSet(EnumSet.range(Types.DigitalOut1, Types.DigitalOut5));

  private static final Set<Types> DIGITALINPUTS = Collections.unmodifiableSet(EnumSet.range(Types.DigitalIn1, Types.DigitalIn8));

  public static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.Main, Input.Aux));

  private static final Set<RecordedValues> RECORDED_VALUES = EnumSet.of(RecordedValues.Avg, RecordedValues.Max, RecordedValues.Min, RecordedValues.OnChange, RecordedValues.Smp, RecordedValues.RMSAvg);

  /**
   * Holds the same two inputs as INPUTS, kept as an array for getInputArray, which copies it so
   * callers cannot alter this shared array.
   */
  public static final Input[] INPUTARRAY = {Input.Main, Input.Aux};

  /**
   * Filled once by the first static block below; 1024 is only the starting capacity, not a limit.
   */
  private static final List<OnlineDataFileValueParam> MESSWERTE_DATEI = new ArrayList<>(1024);

  /**
   * Filled by the second static block with eight harmonic file descriptions.
   */
  private static final List<OnlineHarmonicInfo> ONLINE_HARMONICS = new ArrayList<>(4);

  /**
   * Overall negative-sequence current, which is also one of the entries placed in MESSWERTE_DATEI.
   */
  private static final ValueType MIN_MAX_STOP = ValueType.valueOf(Values.NegativePhaseSeq_I, Types.Overall);

  @Override
  public List<OnlineDataFileValueParam> getMesswerteDateiValueTypes()
  {
    return MESSWERTE_DATEI;
  }

  @Override
  public ValueType getMinMaxMesswerteStopType()
  {
    return MIN_MAX_STOP;
  }

  @Override
  public int getOnlineWaveformSize()
  {
    // 2 * 1024 = 2048.
    return 1024 * 2;
  }

  @Override
  public Collection<OnlineHarmonicInfo> getOnlineHarmonics()
  {
    return ONLINE_HARMONICS;
  }

  @Override
  public Set<Input> getConfigInputs()
  {
    return INPUTS;
  }

  @Override
  public Input[] getInputArray()
  {
    return Arrays.copyOf(INPUTARRAY, INPUTARRAY.length);
  }

  @Override
  public boolean hasEventPrePost()
  {
    return false;
  }

  @Override
  public float getSampleRate()
  {
    return 20000;
  }

  @Override
  public IEventConfiguration.EventDetectionResolution getEventResolution()
  {
    return IEventConfiguration.EventDetectionResolution.HalfWave;
  }

  @Override
  public boolean hasExternalTemperature()
  {
    return false;
  }

  @Override
  public Set<Types> getDigitalInputs()
  {
    return DIGITALINPUTS;
  }

  @Override
  public Set<Types> getDigitalOutputs()
  {
    return DIGITALOUTPUTS;
  }

  @Override
  public Set<RecordedValues> getSupportedRecordedValues()
  {
    return RECORDED_VALUES;
  }

  @Override
  public String getTransientConfigName(TransientType type, Values value)
  {
    final String name;
    // A null type throws NullPointerException here, as any switch on an enum does.
    switch (type)
    {
      case Slope:
        name = "_trns_delta";
        break;
      case Absolute:
        // Only U_Effective maps to the voltage name, and any other value, null included, gets the
        // current name. For example, (Absolute, U_Effective) gives "_trns_u_abs" and (Absolute,
        // I_Effective) gives "_trns_i_abs".
        name = Values.U_Effective.equals(value) ? "_trns_u_abs" : "_trns_i_abs";
        break;
      // Every type other than Slope and Absolute falls to the envelope name.
      default:
        name = "_trns_envelope";
        break;
    }
    return name;
  }

  /**
   * Not marked as an override; it matches the QualityCore entry in SUPPORTED_OPTIONS.
   */
  public boolean isQualityDevice()
  {
    return true;
  }

  @Override
  public String getUpdateFileName()
  {
    return "image511.bin";
  }

  @Override
  public boolean checkSerialNumber(String string)
  {
    // Accepts any serial number whose text begins with "511": "51101234" passes and "60512345"
    // does not. A null argument throws NullPointerException.
    return string.startsWith("511");
  }

  @Override
  public boolean checkFirmware(String firmware, String string1)
  {
    boolean returnVal;
    try
    {
      // Parsed as a float, so "1.143" gives about 1.143, which is above 1.1424 and passes, while
      // "1.142" fails.
      float fwFloat = Float.parseFloat(firmware);
      returnVal = fwFloat > 1.1424;
    }
    catch (Exception e)
    {
      // Any text Float.parseFloat rejects, and a null firmware too, ends up here and is accepted
      // rather than refused.
      returnVal = true;
    }
    return returnVal;
  }

  @Override
  public String getRequiredFirmware()
  {
    // Text for display only; checkFirmware compares against 1.1424 and does not parse this string.
    return ">= 1.143";
  }

  @Override
  public Set<ISerialPortConfiguration.ComPort> getComPorts()
  {
    return COMPORTTYPES;
  }

  /*
   * Members of the newer IJasicDeviceInformation. The UMG511 answers them like its sibling UMG605
   * (RS485 modes, average groups, transformer limits); events and options follow this class and
   * DeviceInformation (isQualityDevice, transient and event types).
   */

  private static final Set<Input> INPUTS_DIGOUT_EVENT = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4));

  /**
   * These are the modes offered on RS485, and getSupportedComPortModes returns this set only for
   * ports in COMPORTTYPES.
   */
  private static final Set<ISerialPortConfiguration.ComPortMode> RS485_MODES = Collections.unmodifiableSet(EnumSet.of(
      ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE, ISerialPortConfiguration.ComPortMode.MODE_MODBUSMASTER,
      ISerialPortConfiguration.ComPortMode.MODE_TRANSGATEWAY));

  /**
   * LinkedHashSet keeps the listed order, voltage first and temperature last, whereas an EnumSet
   * would order the groups by their declaration in ValueGroup.
   */
  private static final Set<IAverageTimesConfiguration.ValueGroup> AVGVALUEGROUPS = Collections.unmodifiableSet(new LinkedHashSet<>(List.of(
      IAverageTimesConfiguration.ValueGroup.VOLTAGE, IAverageTimesConfiguration.ValueGroup.CURRENT,
      IAverageTimesConfiguration.ValueGroup.FREQUENCY, IAverageTimesConfiguration.ValueGroup.POWER,
      IAverageTimesConfiguration.ValueGroup.THD_U, IAverageTimesConfiguration.ValueGroup.THD_I,
      IAverageTimesConfiguration.ValueGroup.TEMPERATURE)));

  /**
   * Returned both per input and overall, so getEventTypesInput ignores its argument.
   */
  private static final Set<EventType> EVENT_TYPES = Collections.unmodifiableSet(EnumSet.of(EventType.CurrentOver,
      EventType.VoltageOver, EventType.VoltageUnder, EventType.VoltageOutage));

  /**
   * Options without a minimum firmware (null): the quality core (isQualityDevice) and transients
   * and events.
   */
  private static final Map<EDeviceOption, Float> SUPPORTED_OPTIONS = new EnumMap<>(EDeviceOption.class);

  /**
   * Both keys map to null, so supportsOption(option) tests containsKey, because get would return
   * null for supported and unsupported options alike.
   */
  static
  {
    SUPPORTED_OPTIONS.put(EDeviceOption.QualityCore, null);
    SUPPORTED_OPTIONS.put(EDeviceOption.TRANSIENTS_AND_EVENTS, null);
  }

  @Override
  public Collection<BitCodedValueParams> getBitCodedMeasValues()
  {
    // No bit-coded measured values are offered, and the empty set returned is immutable.
    return Collections.emptySet();
  }

  @Override
  public Set<Input> getConfigInputs(EConfigItem confItem)
  {
    // The digital output events are configured on L1 to L4, everything else on Main and Aux.
    return EConfigItem.DIGOUT_EVENT_CONFIG.equals(confItem) ? INPUTS_DIGOUT_EVENT : getConfigInputs();
  }

  @Override
  public Input[] getInputArray(EConfigItem confItem)
  {
    // Every configuration item gets the same inputs, unlike getConfigInputs(EConfigItem).
    return getInputArray();
  }

  @Override
  public Set<ISerialPortConfiguration.ComPortMode> getSupportedComPortModes(ISerialPortConfiguration.ComPort comPort)
  {
    // RS485 gets its three modes, and any other port gets an empty immutable set.
    return COMPORTTYPES.contains(comPort) ? RS485_MODES : Collections.<ISerialPortConfiguration.ComPortMode>emptySet();
  }

  @Override
  public Collection<IAverageTimesConfiguration.ValueGroup> getAvgValueGroups()
  {
    return AVGVALUEGROUPS;
  }

  @Override
  public IRecordingDeviceInfo getRecordingDeviceInfo()
  {
    // A new RecordingDeviceInfo is built per call, so callers never share one instance.
    return new RecordingDeviceInfo();
  }

  @Override
  public double getCTPrimLowerLimit(Input input)
  {
    // The current transformer primary range is 0 to 1,000,000 for every input, since the input is
    // never consulted.
    return 0.0d;
  }

  @Override
  public double getCTPrimUpperLimit(Input input)
  {
    return 1000000.0d;
  }

  @Override
  public double getCTSecLowerLimit(Input input)
  {
    // The current transformer secondary range runs from 1 to 5.
    return 1.0d;
  }

  @Override
  public double getCTSecUpperLimit(Input input)
  {
    return 5.0d;
  }

  @Override
  public double getVTPrimLowerLimit(Input input)
  {
    // The voltage transformer primary range matches the current transformer's, 0 to 1,000,000.
    return 0.0d;
  }

  @Override
  public double getVTPrimUpperLimit(Input input)
  {
    return 1000000.0d;
  }

  @Override
  public double getVTSecLowerLimit(Input input)
  {
    // The voltage transformer secondary range runs from 1 to 480.
    return 1.0d;
  }

  @Override
  public double getVTSecUpperLimit(Input input)
  {
    return 480.0d;
  }

  @Override
  public boolean supportsOption(EDeviceOption option)
  {
    return SUPPORTED_OPTIONS.containsKey(option);
  }

  @Override
  public boolean supportsOption(EDeviceOption option, Float firmwareVersionOfDevice)
  {
    // The firmware comparison is left to FirmwareTools, which receives the same option map with
    // its null entries.
    return FirmwareTools.isOptionSupported(option, SUPPORTED_OPTIONS, firmwareVersionOfDevice);
  }

  @Override
  public Set<EventType> getEventTypesInput(Input input)
  {
    return EVENT_TYPES;
  }

  @Override
  public Set<EventType> getEventTypes()
  {
    return EVENT_TYPES;
  }

  /*
   * Init Messwerte Datei Types
   */
  static
  {
    // The helper is built on MESSWERTE_DATEI, which must already exist at this point. Static field
    // initializers and blocks run in textual order, so the list declared above is ready here.
    OnlineDataFileValueTypeListHelper helper = new OnlineDataFileValueTypeListHelper(MESSWERTE_DATEI);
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
    helper.add(Values.Temperature, Types.Temp_intern);

    helper.addLN(Values.PowerActive);
    helper.add(Values.PowerActive, Types.SUM13);
    helper.add(Values.PowerActive, Types.SUM14);

    helper.addLN(Values.PowerReactive);
    helper.add(Values.PowerReactive, Types.SUM13);
    helper.add(Values.PowerReactive, Types.SUM14);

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

    helper.addLN(Values.PowerActivefund);
    helper.addLN(Values.PowerDistortion);
    helper.addLN(Values.KFactor);
    // The S0 energy entries span DigitalIn1 to DigitalIn8, the same span as DIGITALINPUTS.
    helper.addRange(Values.BinInp_S0Energy, Types.DigitalIn1, Types.DigitalIn8);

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
    helper.addRange(Values.BinOutput_State, Types.DigitalOut1, Types.DigitalOut5);
    helper.addRange(Values.BinInp_State, Types.DigitalIn1, Types.DigitalIn9);

    helper.add(Values.NTP_Diff, Types.Overall);
    helper.add(Values.NTP_Turnaround, Types.Overall);
    helper.add(Values.NTP_Corr, Types.Overall);

    helper.add(Values.Tariff_W, Types.Overall);
    helper.add(Values.Tariff_Q, Types.Overall);

    helper.addLN(Values.TDD);

    helper.add(Values.U_Sym_UO, Types.Overall);
  }

  static
  {
    // L1 to L4 serve the phase-to-neutral files, and the three line-to-line pairs serve the
    // voltage files named ull and ullz.
    final EnumSet<Types> lnTypes = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
    final EnumSet<Types> llTypes = EnumSet.of(Types.L2L1, Types.L3L2, Types.L1L3);
    // Each entry names a file and the first and last value of its range, 0 to 62. Voltage has both
    // phase-to-neutral and line-to-line files, while power and current have phase-to-neutral files
    // only.
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo("/data/online/fft_uln.dat", Values.Harmonic_U_0, Values.Harmonic_U_62, lnTypes));
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo("/data/online/fft_ull.dat", Values.Harmonic_U_0, Values.Harmonic_U_62, llTypes));
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo("/data/online/fft_pln.dat", Values.Harmonic_P_0, Values.Harmonic_P_62, lnTypes));
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo("/data/online/fft_qln.dat", Values.Harmonic_Q_0, Values.Harmonic_Q_62, lnTypes));
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo("/data/online/fft_iln.dat", Values.Harmonic_I_0, Values.Harmonic_I_62, lnTypes));

    // Interharmonics follow the same layout, but with no power files.
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo("/data/online/fft_ulnz.dat", Values.interHarmonic_U_0, Values.interHarmonic_U_62, lnTypes));
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo("/data/online/fft_ullz.dat", Values.interHarmonic_U_0, Values.interHarmonic_U_62, llTypes));
    ONLINE_HARMONICS.add(new OnlineHarmonicInfo("/data/online/fft_ilnz.dat", Values.interHarmonic_I_0, Values.interHarmonic_I_62, lnTypes));
  }
}
