/*
 * Reports the fixed capabilities and limits of one device type to the Jasic framework: its inputs,
 * digital I/O, event types, serial port modes, averaging groups, transformer ratio ranges and
 * firmware-gated options. There are no instance fields, so every instance gives the same answers.
 * Most answers come from static final fields built once, with the static block filling the ordered
 * averaging groups, the port-to-mode multimap and the option-to-minimum-firmware map. Getters copy
 * or wrap the mutable ones so callers cannot change shared state. Firmware checks and option
 * gating are delegated to FirmwareTools, and the online value and harmonic lists to
 * OnlineValueList and OnlineHarmonicList.
 */
package de.telranix.pasw.device.hmg600;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration.ValueGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration.EventDetectionResolution;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.hmg600.configuration.RecordingDeviceInfo;
import de.telranix.pasw.device.hmg600.onlinevalues.OnlineHarmonicList;
import de.telranix.pasw.device.hmg600.onlinevalues.OnlineValueList;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.tools.FirmwareTools;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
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
import java.util.Set;

public class JasicDeviceInformation implements IJasicDeviceInformation
{

	/**
	 * checkFirmware and getRequiredFirmware share this one checker, so both report against the
	 * same requirement.
	 */
	private static final FirmwareTools FIRMWARETOOLS = new FirmwareTools(4.004);

	/**
	 * EnumSet.range takes every Types constant declared from DigitalOut1 through DigitalOut2
	 * inclusive, in declaration order.
	 */
	private static final Set<Types> DIGITALOUTPUTS = Collections.unmodifiableSet(EnumSet.range(Types.DigitalOut1,
			Types.DigitalOut2));

	private static final Set<Types> DIGITALINPUTS = Collections.unmodifiableSet(EnumSet.range(Types.DigitalIn1,
			Types.DigitalIn2));

	/**
	 * Left as a mutable EnumSet, so getSupportedRecordedValues wraps it on each call and callers
	 * only ever get a read-only view.
	 */
	private static final Set<RecordedValues> RECORDED_VALUES = EnumSet.of(RecordedValues.Avg, RecordedValues.Max,
			RecordedValues.Min, RecordedValues.Smp, RecordedValues.OnChange, RecordedValues.RMSAvg);

	private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2,
			Input.L3, Input.L4));

	/**
	 * Same four inputs as INPUTS, in a fixed order, and handed out only as copies by
	 * getInputArray.
	 */
	private static final Input[] INPUTARRAY = { Input.L1, Input.L2, Input.L3, Input.L4 };

	private static final ValueType MIN_MAX_STOP = ValueType.valueOf(Values.NegativePhaseSeq_I, Types.Overall);

	/**
	 * Contains DeviceOff, which EVENT_TYPES_CONFIG lacks, so getEventTypes reports it but
	 * getEventTypesInput does not offer it per input.
	 */
	private static final Set<EventType> EVENT_TYPES = Collections.unmodifiableSet(EnumSet.of(
			EventType.CurrentOver, EventType.VoltageOver, EventType.VoltageUnder, EventType.DeviceOff));

	private static final Set<EventType> EVENT_TYPES_CONFIG = Collections.unmodifiableSet(EnumSet.of(
			EventType.CurrentOver, EventType.VoltageOver, EventType.VoltageUnder));

	/**
	 * die Liste der unterst√ºtzten Com-Port-Typen
	 */
	private static final Set<ComPort> COMPORTTYPES = Collections.unmodifiableSet(EnumSet.of(ComPort.RS485,
			ComPort.RS232));

	private static final Multimap<ComPort, ComPortMode> COMPORTMODES;

	private static final Set<ValueGroup> AVGVALUEGROUPS;

	/**
	 * Minimum firmware stored for TEMPLATE_VERSION_INFO_AS_FLOAT in the option map below.
	 */
	private static final Float FIRMWARE_RELEASE_SUPPORT_TEMPLATE_VERSION = 5.028f;
	private static final Map<EDeviceOption, Float> SUPPORTED_OPTIONS_WITH_MINIMUM_FIRMWARE;

	static
	{
		// LinkedHashSet keeps insertion order, so getAvgValueGroups lists VOLTAGE first and
		// TEMPERATURE last; the capacity of 9 matches the nine groups added.
		final Set<ValueGroup> avgvaluegroups = new LinkedHashSet<>(9);
		avgvaluegroups.add(ValueGroup.VOLTAGE);
		avgvaluegroups.add(ValueGroup.CURRENT);
		avgvaluegroups.add(ValueGroup.FREQUENCY);
		avgvaluegroups.add(ValueGroup.POWER);
		avgvaluegroups.add(ValueGroup.THD_U);
		avgvaluegroups.add(ValueGroup.THD_I);
		avgvaluegroups.add(ValueGroup.HARMONICS_U);
		avgvaluegroups.add(ValueGroup.HARMONICS_I);
		avgvaluegroups.add(ValueGroup.TEMPERATURE);

		AVGVALUEGROUPS = Collections.unmodifiableSet(avgvaluegroups);

		// HashMultimap holds a set of modes per port; MODE_MODBUSSLAVE is the only mode both ports
		// share.
		final Multimap<ComPort, ComPortMode> comPortModes = HashMultimap.create();
		comPortModes.put(ComPort.RS232, ComPortMode.MODE_MODBUSSLAVE);
		comPortModes.put(ComPort.RS232, ComPortMode.MODE_DEBUG);
		comPortModes.put(ComPort.RS232, ComPortMode.MODE_SLIP);

		comPortModes.put(ComPort.RS485, ComPortMode.MODE_MODBUSSLAVE);
		comPortModes.put(ComPort.RS485, ComPortMode.MODE_MODBUSMASTER);
		comPortModes.put(ComPort.RS485, ComPortMode.MODE_TRANSGATEWAY);

		COMPORTMODES = comPortModes;

		// EnumMap accepts null values, and a null minimum, as for TRANSIENTS_AND_EVENTS, still
		// counts as supported in the one-argument supportsOption because that checks only whether
		// the key is present.
		SUPPORTED_OPTIONS_WITH_MINIMUM_FIRMWARE = new EnumMap<>(EDeviceOption.class);
		SUPPORTED_OPTIONS_WITH_MINIMUM_FIRMWARE.put(EDeviceOption.TRANSIENTS_AND_EVENTS, null);
		SUPPORTED_OPTIONS_WITH_MINIMUM_FIRMWARE.put(EDeviceOption.TEMPLATE_VERSION_INFO_AS_FLOAT,
				FIRMWARE_RELEASE_SUPPORT_TEMPLATE_VERSION);
	}

	// {################################}
	// {#### Implementation IJasicDeviceInformation ####}
	// {################################}

	@Override
	public List<OnlineDataFileValueParam> getMesswerteDateiValueTypes()
	{
		return OnlineValueList.getMeasValues();
	}

	@Override
	public Collection<BitCodedValueParams> getBitCodedMeasValues()
	{
		// No bit-coded values for this device; the shared immutable empty set is returned.
		return Collections.emptySet();
	}

	@Override
	public ValueType getMinMaxMesswerteStopType()
	{
		return JasicDeviceInformation.MIN_MAX_STOP;
	}

	@Override
	public int getOnlineWaveformSize()
	{
		return 1024;
	}

	@Override
	public Collection<OnlineHarmonicInfo> getOnlineHarmonics()
	{
		return Collections.unmodifiableCollection(OnlineHarmonicList.getOnlineHarmonics());
	}

	@Override
	public Set<Input> getConfigInputs(final EConfigItem confItem)
	{
		// The config item is ignored, so every item gets the same four inputs.
		return getConfigInputs();
	}

	@Override
	public Set<Input> getConfigInputs()
	{
		return JasicDeviceInformation.INPUTS;
	}

	@Override
	public Input[] getInputArray(final EConfigItem confItem)
	{
		return getInputArray();
	}

	@Override
	public Input[] getInputArray()
	{
		// A fresh copy per call, so a caller writing into the returned array cannot change
		// INPUTARRAY for anyone else.
		return Arrays.copyOf(JasicDeviceInformation.INPUTARRAY, JasicDeviceInformation.INPUTARRAY.length);
	}

	@Override
	public boolean hasEventPrePost()
	{
		return true;
	}

	@Override
	public float getSampleRate()
	{
		return 20000.0f;
	}

	@Override
	public EventDetectionResolution getEventResolution()
	{
		return EventDetectionResolution.FullWave;
	}

	@Override
	public boolean hasExternalTemperature()
	{
		return true;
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
		return Collections.unmodifiableSet(RECORDED_VALUES);
	}

	@Override
	public String getTransientConfigName(final TransientType type, final Values value)
	{
		final String result;
		// The value argument is ignored; Absolute and Slope get their own suffixes and any other
		// type falls to the envelope name, while a null type throws NullPointerException from the
		// enum switch.
		switch (type)
		{
		case Absolute:
			result = "_trns_abs";
			break;

		case Slope:
			result = "_trns_delta";
			break;

		default:
			result = "_trns_envelope";
		}
		return result;
	}

	/**
	 * @return image604.bin
	 */
	@Override
	public String getUpdateFileName()
	{
		return "image604.bin";
	}

	/**
	 * eine Seriennummer wird als g√ºltig anerkannt, wenn sie mit "70" oder "71" beginnt
	 */
	@Override
	public boolean checkSerialNumber(final String serialnumber)
	{
		// Checks only the prefix, so "7012345" passes and "7212345" fails; a null serial number
		// throws NullPointerException.
		return serialnumber.startsWith("70") || serialnumber.startsWith("71");
	}

	@Override
	public boolean checkFirmware(final String firmwareRev, final String firmwareDate)
	{
		return FIRMWARETOOLS.checkFirmware(firmwareRev, firmwareDate);
	}

	@Override
	public String getRequiredFirmware()
	{
		return FIRMWARETOOLS.getRequiredFirmwareString();
	}

	@Override
	public Set<ComPort> getComPorts()
	{
		return COMPORTTYPES;
	}

	@Override
	public Set<ComPortMode> getSupportedComPortModes(final ComPort comPort)
	{
		// Guava's get never returns null, only an empty collection for a port with no modes, and
		// the empty check is needed because EnumSet.copyOf throws IllegalArgumentException on an
		// empty collection that is not an EnumSet. RS485, for example, yields MODBUSSLAVE,
		// MODBUSMASTER and TRANSGATEWAY.
		final Collection<ComPortMode> result = COMPORTMODES.get(comPort);
		return result.isEmpty() ? Collections.<ComPortMode> emptySet() : EnumSet.copyOf(result);
	}

	@Override
	public Collection<ValueGroup> getAvgValueGroups()
	{
		return Collections.unmodifiableCollection(AVGVALUEGROUPS);
	}

	@Override
	public IRecordingDeviceInfo getRecordingDeviceInfo()
	{
		// A new object on each call, so callers never share one instance.
		return new RecordingDeviceInfo();
	}

	/**
	 * hmg600: min. 0, max. 1000000
	 */
	@Override
	public double getCTPrimLowerLimit(final Input input)
	{
		// The input argument is ignored in all eight transformer limit methods, so L1 to L4 share
		// one range.
		return 0;
	}

	/**
	 * hmg600: min. 0, max. 1000000 (siehe {@link #getCTPrimLowerLimit(Input)})
	 */
	@Override
	public double getCTPrimUpperLimit(final Input input)
	{
		return 1E6;
	}

	/**
	 * hmg600: min. 1, max. 5
	 */
	@Override
	public double getCTSecLowerLimit(final Input input)
	{
		return 1;
	}

	/**
	 * hmg600: min. 1, max. 5
	 */
	@Override
	public double getCTSecUpperLimit(final Input input)
	{
		return 5;
	}

	/**
	 * hmg600: min. 0, max. 1000000 (siehe {@link #getCTPrimLowerLimit(Input)})
	 */
	@Override
	public double getVTPrimLowerLimit(final Input input)
	{
		return 0;
	}

	/**
	 * hmg600: min. 0, max. 1000000 (siehe {@link #getCTPrimLowerLimit(Input)})
	 */
	@Override
	public double getVTPrimUpperLimit(final Input input)
	{
		return 1E6;
	}

	/**
	 * hmg600: min. 1, max. 480
	 */
	@Override
	public double getVTSecLowerLimit(final Input input)
	{
		return 1;
	}

	/**
	 * hmg600: min. 1, max. 480
	 */
	@Override
	public double getVTSecUpperLimit(final Input input)
	{
		return 480;
	}

	@Override
	public boolean supportsOption(final EDeviceOption option)
	{
		// Only key presence is tested and the device firmware is not considered, so both mapped
		// options count as supported here.
		return SUPPORTED_OPTIONS_WITH_MINIMUM_FIRMWARE.containsKey(option);
	}

	@Override
	public boolean supportsOption(final EDeviceOption option, final Float firmwareVersionOfDevice)
	{
		// The option map and the device's firmware version are passed to FirmwareTools, which
		// decides against the stored minimum.
		return FirmwareTools.isOptionSupported(option, SUPPORTED_OPTIONS_WITH_MINIMUM_FIRMWARE,
				firmwareVersionOfDevice);
	}

	@Override
	public Set<EventType> getEventTypesInput(final Input input)
	{
		// The input is ignored, and every input gets the three configurable event types.
		return EVENT_TYPES_CONFIG;
	}

	@Override
	public Set<EventType> getEventTypes()
	{
		return EVENT_TYPES;
	}

}
