/*
 * Describes the fixed capabilities of one device type. Images, inputs, I/O types, transient and
 * waveform options and measurement standard classes are answered from constants held here. Most
 * configuration, firmware, limit and recording queries are forwarded unchanged to one shared
 * JasicDeviceInformation. All state is static and built once at class initialisation, so every
 * instance gives the same answers, and Device keeps just one. Queries keyed by a Values entry
 * return an empty set rather than null when the value is not supported, and only getSequenceTypes
 * builds a new set per call.
 */
package de.telranix.pasw.device.umg605us;

import de.telranix.pasw.device.EN61000_4_30Classes;
import de.telranix.pasw.device.EN61000_4_7Classes;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.configuration.IEventConfiguration;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.configuration.recording.RecordedValues;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.device.values.SequenceType;
import de.telranix.pasw.device.values.TransientType;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public class DeviceInformation implements IDeviceInformation, IJasicDeviceInformation {

	/**
	 * Images are loaded from the classpath once at class initialisation; the true argument lets
	 * ImageUtilities pick a localised variant of the resource.
	 */
	private static final ImageIcon DEVICE_IMAGE = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg605us/resources/umg605us.png", true);

	private static final ImageIcon DEVICE_IMAGE_SMALL = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg605us/resources/umg605us_small.png", true);

	private static final ImageIcon DEVICE_ICON_SMALL = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg605us/resources/umg605us_tiny.png", true);

	private static final ImageIcon DEVICE_ICON = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg605us/resources/umg605us_32.png", true);

	/**
	 * The set of available inputs for this device.
	 */
	private static final Set<Input> INPUTS = Collections
			.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4));

	/**
	 * Four phase inputs plus one external temperature, two digital inputs and two digital outputs;
	 * getDigitalInputs and getDigitalOutputs come from the delegate instead, so editing this set
	 * does not change them.
	 */
	private static final Set<Types> IO_TYPES = Collections.unmodifiableSet(EnumSet.of(Types.L1, Types.L2, Types.L3,
			Types.L4, Types.Temp_Extern1, Types.DigitalIn1, Types.DigitalIn2, Types.DigitalOut1, Types.DigitalOut2));

	/**
	 * The set of values for this device that can be used as a base type for a transient detection.
	 */
	private static final Set<Values> TRANIENT_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective, Values.I_Effective));

	/**
	 * The set of values for this device that can record waveforms.
	 */
	private static final Set<Values> WAVEFORM_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective, Values.I_Effective));

	/**
	 * The transient types for U for this device.
	 */
	private static final Set<TransientType> TRANSIENT_TYPES_U = Collections
			.unmodifiableSet(EnumSet.of(TransientType.Absolute, TransientType.Slope, TransientType.Envelope));

	/**
	 * The transient types for I for this device.
	 */
	private static final Set<TransientType> TRANSIENT_TYPES_I = Collections
			.unmodifiableSet(EnumSet.of(TransientType.Absolute));

	/**
	 * Shared empty answer of getTransientTypes for any value other than the two effective values;
	 * it is unmodifiable, so no caller can add to it.
	 */
	private static final Set<TransientType> TRANSIENT_TYPES_EMPTY = Collections
			.unmodifiableSet(EnumSet.noneOf(TransientType.class));

	/**
	 * Single delegate used by all forwarding methods below; being static, it is shared by every
	 * instance.
	 */
	private static final IJasicDeviceInformation JASIC_INFO = new JasicDeviceInformation();

	/**
	 * Returned by getUniqueName and also used by DevicetypeNamesConverter for both its CSV and
	 * unique type name, so a change here renames the type in all three places.
	 */
	public static final String UNIQUENAME_UMG605US = "UMG605US";

	@Override
	public String getDisplayName() {
		// NbBundle resolves the key Device.Name from the Bundle properties of this class's package
		// in the current locale, and throws MissingResourceException if the key is absent.
		return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
	}

	@Override
	public String getUniqueName() {
		return UNIQUENAME_UMG605US;
	}

	@Override
	public ImageIcon getLargeImage() {
		return DEVICE_IMAGE;
	}

	@Override
	public ImageIcon getSmallImage() {
		return DEVICE_IMAGE_SMALL;
	}

	@Override
	public ImageIcon getSmallIcon() {
		return DEVICE_ICON_SMALL;
	}

	@Override
	public ImageIcon getIcon() {
		return DEVICE_ICON;
	}

	@Override
	public Set<Input> getInputs() {
		// Same members as Device.INPUTS but a separate constant, so changing one does not change
		// the other.
		return INPUTS;
	}

	@Override
	public Set<Values> getTransientDetectionValues() {
		return TRANIENT_VALUES;
	}

	@Override
	public Set<Values> getWaveformRecorderValues() {
		return WAVEFORM_VALUES;
	}

	private static final Map<Values, Set<Types>> ONLINE_WAVEFORM_INPUTS;
	static {
		// Voltage can be shown on the four phase inputs and the three phase pairs, current only on
		// the four phase inputs; only the outer map is wrapped as unmodifiable, and the per-value
		// sets are handed out as they are.
		final Map<Values, Set<Types>> waveForms = new EnumMap<>(Values.class);
		Set<Types> uInputs = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L2L1, Types.L3L2,
				Types.L1L3);
		waveForms.put(Values.U_Effective, uInputs);
		Set<Types> iInputs = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
		waveForms.put(Values.I_Effective, iInputs);
		ONLINE_WAVEFORM_INPUTS = Collections.unmodifiableMap(waveForms);
	}

	@Override
	public Set<Types> getWaveformRecorderInputs(final Values value) {
		// Starts from an empty set so unsupported values do not yield null; for example, a null
		// argument fails containsKey on the EnumMap and returns the empty set.
		Set<Types> result = Collections.emptySet();
		if (ONLINE_WAVEFORM_INPUTS.containsKey(value)) {
			result = ONLINE_WAVEFORM_INPUTS.get(value);
		}
		return result;
	}

	@Override
	public boolean supportsEN61000_4_15() {
		return true;
	}

	@Override
	public EN61000_4_7Classes getEN61000_4_7Class() {
		// Fixed class answered locally rather than by the delegate.
		return EN61000_4_7Classes.Class1;
	}

	@Override
	public EN61000_4_30Classes getEN61000_4_30Class() {
		return EN61000_4_30Classes.ClassS;
	}

	@Override
	public Set<EventType> getEventTypes() {
		return JASIC_INFO.getEventTypes();
	}

	@Override
	public Set<EventType> getEventTypesInput(final Input input) {
		return JASIC_INFO.getEventTypesInput(input);
	}

	@Override
	public Set<TransientType> getTransientTypes(final Values value) {
		// Defaults to the empty set; equals is called on the constant, so a null value is handled
		// and also returns empty. Example: U_Effective gives Absolute, Slope and Envelope, while
		// I_Effective gives only Absolute.
		Set<TransientType> result = TRANSIENT_TYPES_EMPTY;
		if (Values.U_Effective.equals(value)) {
			result = TRANSIENT_TYPES_U;

		} else if (Values.I_Effective.equals(value)) {
			result = TRANSIENT_TYPES_I;
		}
		return result;
	}

	@Override
	public Set<SequenceType> getSequenceTypes() {
		// Builds a new, modifiable set on each call, unlike the constant sets returned elsewhere.
		return EnumSet.of(SequenceType.EffectiveValues, SequenceType.Waveform);
	}

	@Override
	public Collection<ValueType> getMesswerteDateiValueTypes() {
		return JASIC_INFO.getMesswerteDateiValueTypes();
	}

	@Override
	public Collection<BitCodedValueParams> getBitCodedMeasValues() {
		return JASIC_INFO.getBitCodedMeasValues();
	}

	@Override
	public ValueType getMinMaxMesswerteStopType() {
		return JASIC_INFO.getMinMaxMesswerteStopType();
	}

	@Override
	public int getOnlineWaveformSize() {
		return JASIC_INFO.getOnlineWaveformSize();
	}

	@Override
	public Collection<OnlineHarmonicInfo> getOnlineHarmonics() {
		return JASIC_INFO.getOnlineHarmonics();
	}

	@Override
	public Input[] getInputArray(final EConfigItem confItem) {
		return JASIC_INFO.getInputArray(confItem);
	}

	@Override
	public Input[] getInputArray() {
		return JASIC_INFO.getInputArray();
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.device.jasic.IJasicDeviceInformation#hasEventPrePost()
	 */
	@Override
	public boolean hasEventPrePost() {
		return JASIC_INFO.hasEventPrePost();
	}

	@Override
	public Set<Input> getConfigInputs(final EConfigItem confItem) {
		return JASIC_INFO.getConfigInputs(confItem);
	}

	@Override
	public Set<Input> getConfigInputs() {
		return JASIC_INFO.getConfigInputs();
	}

	@Override
	public float getSampleRate() {
		return JASIC_INFO.getSampleRate();
	}

	@Override
	public IEventConfiguration.EventDetectionResolution getEventResolution() {
		return JASIC_INFO.getEventResolution();
	}

	@Override
	public boolean hasExternalTemperature() {
		return JASIC_INFO.hasExternalTemperature();
	}

	@Override
	public Set<Types> getDigitalInputs() {
		return JASIC_INFO.getDigitalInputs();
	}

	@Override
	public Set<Types> getDigitalOutputs() {
		return JASIC_INFO.getDigitalOutputs();
	}

	@Override
	public Set<RecordedValues> getSupportedRecordedValues() {
		return JASIC_INFO.getSupportedRecordedValues();
	}

	@Override
	public String getTransientConfigName(final TransientType type, final Values value) {
		return JASIC_INFO.getTransientConfigName(type, value);
	}

	@Override
	public String getUpdateFileName() {
		return JASIC_INFO.getUpdateFileName();
	}

	@Override
	public boolean checkSerialNumber(final String serialnumber) {
		// Serial number and firmware checks are forwarded in full, so the acceptance rules live in
		// the delegate.
		return JASIC_INFO.checkSerialNumber(serialnumber);
	}

	@Override
	public boolean checkFirmware(final String firmwareRev, final String firmwareDate) {
		return JASIC_INFO.checkFirmware(firmwareRev, firmwareDate);
	}

	@Override
	public String getRequiredFirmware() {
		return JASIC_INFO.getRequiredFirmware();
	}

	@Override
	public Set<ISerialPortConfiguration.ComPort> getComPorts() {
		return JASIC_INFO.getComPorts();
	}

	@Override
	public Set<ISerialPortConfiguration.ComPortMode> getSupportedComPortModes(final ISerialPortConfiguration.ComPort comPort) {
		return JASIC_INFO.getSupportedComPortModes(comPort);
	}

	@Override
	public Set<Types> getIOTypes() {
		// Answered from the local IO_TYPES constant, not the delegate.
		return IO_TYPES;
	}

	@Override
	public Collection<IAverageTimesConfiguration.ValueGroup> getAvgValueGroups() {
		return JASIC_INFO.getAvgValueGroups();
	}

	@Override
	public IRecordingDeviceInfo getRecordingDeviceInfo() {
		return JASIC_INFO.getRecordingDeviceInfo();
	}

	@Override
	public boolean hasFlags() {
		// Answered locally as always true rather than from the delegate.
		return true;
	}

	@Override
	public double getVTSecUpperLimit(final Input input) {
		// Voltage and current transformer limits for every input are taken unchanged from the
		// delegate.
		return JASIC_INFO.getVTSecUpperLimit(input);
	}

	@Override
	public double getVTSecLowerLimit(final Input input) {
		return JASIC_INFO.getVTSecLowerLimit(input);
	}

	@Override
	public double getVTPrimUpperLimit(final Input input) {
		return JASIC_INFO.getVTPrimUpperLimit(input);
	}

	@Override
	public double getVTPrimLowerLimit(final Input input) {
		return JASIC_INFO.getVTPrimLowerLimit(input);
	}

	@Override
	public double getCTSecUpperLimit(final Input input) {
		return JASIC_INFO.getCTSecUpperLimit(input);
	}

	@Override
	public double getCTSecLowerLimit(final Input input) {
		return JASIC_INFO.getCTSecLowerLimit(input);
	}

	@Override
	public double getCTPrimUpperLimit(final Input input) {
		return JASIC_INFO.getCTPrimUpperLimit(input);
	}

	@Override
	public double getCTPrimLowerLimit(final Input input) {
		return JASIC_INFO.getCTPrimLowerLimit(input);
	}

	@Override
	public boolean supportsOption(EDeviceOption option) {
		// Option support is decided by the delegate alone; this class adds no options of its own.
		return JASIC_INFO.supportsOption(option);
	}
}
