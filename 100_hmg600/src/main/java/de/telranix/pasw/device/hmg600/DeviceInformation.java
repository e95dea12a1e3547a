/*
 * Describes one device type to the device framework. It holds fixed names, icons, inputs,
 * transient and waveform capabilities and an IO type list, and it forwards every
 * IJasicDeviceInformation method unchanged to one shared JasicDeviceInformation. Static fields are
 * filled once when the class loads, so every instance hands out the same objects. Most of these
 * are unmodifiable sets, but getSequenceTypes builds a new set per call. The static block reads
 * JASIC_INFO, so the order of the static declarations matters.
 */
package de.telranix.pasw.device.hmg600;

import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.hmg600.response.ResponseParser;
import de.telranix.pasw.device.impl.base.impl.BaseDeviceInformation;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.openide.util.NbBundle;

/**
 * Static description of the HMG600, which reports itself as UMG604: names, icons, inputs, IO types,
 * waveform and transient capabilities. The Jasic part is answered by JASIC_INFO.
 */
public class DeviceInformation extends BaseDeviceInformation implements IDeviceInformation, IJasicDeviceInformation {

    /** eindeutiger Name des Devices */
    private static final String UNIQUENAME_UMG604 = "UMG604";
    /** interner Gerätetyp-Name */
    private static final String DEVICE_TYPE = "JanitzaUMG604";
    /**
     * One creator shared by every instance; getDeviceCreator always returns this object.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
    /**
     * INPUTS and INPUTS_TYPES name the same four channels in the two enum types used by getInputs
     * and getWaveformRecorderInputs.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4));
    private static final Set<Types> INPUTS_TYPES = Collections.unmodifiableSet(EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4));
    /** Transients are detected on the voltage only (JasicDeviceInformation names no current transient) */
    private static final Set<Values> TRANSIENT_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective));
    /**
     * Voltage and current are recorded as waveforms, and getWaveformRecorderInputs offers all four
     * inputs for these two values only.
     */
    private static final Set<Values> WAVEFORM_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective, Values.I_Effective));
    /** the transient kinds JasicDeviceInformation.getTransientConfigName names */
    private static final Set<TransientType> TRANSIENT_TYPES = Collections.unmodifiableSet(EnumSet.of(TransientType.Absolute, TransientType.Slope, TransientType.Envelope));
    /**
     * Returned for values without transient detection, so callers get an empty set rather than
     * null.
     */
    private static final Set<TransientType> TRANSIENT_TYPES_EMPTY = Collections.unmodifiableSet(EnumSet.noneOf(TransientType.class));
    /**
     * Must stay declared above the static block. Static initializers run in textual order, and the
     * block reads the digital input and output counts from this field; declared later, it would
     * still be null there.
     */
    private static final IJasicDeviceInformation JASIC_INFO = new JasicDeviceInformation();
    /** L1 to L4, the digital inputs and outputs of JasicDeviceInformation and the temperature */
    private static final Set<IType> IO_TYPES;

    static {
        // LinkedHashSet keeps insertion order, so getIOTypes lists the phases first, then digital
        // inputs, digital outputs and finally temperature.
        final Set<IType> ioTypes = new LinkedHashSet<>();
        ioTypes.add(TypeBuilder.of(Type.L1).build());
        ioTypes.add(TypeBuilder.of(Type.L2).build());
        ioTypes.add(TypeBuilder.of(Type.L3).build());
        ioTypes.add(TypeBuilder.of(Type.L4).build());
        // Indices run from 1 up to the count. For example, two digital inputs add DigitalIn with
        // index 1 and with index 2.
        for (int i = 1; i <= JASIC_INFO.getDigitalInputs().size(); ++i) {
            ioTypes.add(TypeBuilder.of(Type.DigitalIn).index(i).build());
        }
        for (int i = 1; i <= JASIC_INFO.getDigitalOutputs().size(); ++i) {
            ioTypes.add(TypeBuilder.of(Type.DigitalOut).index(i).build());
        }
        ioTypes.add(TypeBuilder.of(Type.Temperature).build());
        IO_TYPES = Collections.unmodifiableSet(ioTypes);
    }

    @Override
    protected String getIconsBasePath() {
        return "de/telranix/pasw/device/hmg600/resources/";
    }

    @Override
    protected IDeviceNormDetail createDeviceNormDetail() {
        // Builds a new DeviceNormDetail on each call.
        return new DeviceNormDetail();
    }

    @Override
    public String getUniqueName() {
        return UNIQUENAME_UMG604;
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    @Override
    public String getDisplayName() {
        // Both texts are looked up by key in this package's resource bundle on every call;
        // NbBundle throws MissingResourceException if a key is missing.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixDinRail");
    }

    @Override
    public boolean isCreatable() {
        return true;
    }

    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // Always present, with a new ResponseParser created on each call.
        return Optional.of(new ResponseParser());
    }

    @Override
    public Set<Input> getInputs() {
        return INPUTS;
    }

    @Override
    public Set<TransientType> getTransientTypes(final Values value) {
        // Example: U_Effective yields Absolute, Slope and Envelope, while I_Effective or any other
        // value yields the empty set.
        return TRANSIENT_VALUES.contains(value) ? TRANSIENT_TYPES : TRANSIENT_TYPES_EMPTY;
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        return TRANSIENT_VALUES;
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return WAVEFORM_VALUES;
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(final Values value) {
        // Example: I_Effective yields L1 to L4, while a value outside WAVEFORM_VALUES gets an
        // immutable empty set.
        return WAVEFORM_VALUES.contains(value) ? INPUTS_TYPES : Collections.<Types>emptySet();
    }

    @Override
    public Set<EventType> getEventTypes() {
        // Event capabilities, overall and per input, come entirely from JASIC_INFO.
        return JASIC_INFO.getEventTypes();
    }

    @Override
    public Set<EventType> getEventTypesInput(final Input input) {
        return JASIC_INFO.getEventTypesInput(input);
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        // Unlike the other getters, this one builds a new, modifiable EnumSet each time, so a
        // caller's changes do not carry over to later calls.
        return EnumSet.of(SequenceType.EffectiveValues, SequenceType.Waveform);
    }

    @Override
    public Set<IType> getIOTypes() {
        return IO_TYPES;
    }

    @Override
    public boolean hasFlags() {
        return true;
    }

    // ----------------------- IJasicDeviceInformation -------------------

    @Override
    public List<OnlineDataFileValueParam> getMesswerteDateiValueTypes() {
        // This and every following method forwards unchanged to JASIC_INFO. To give this device a
        // different answer, replace that method's delegation here.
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
    public Set<Input> getConfigInputs(final EConfigItem confItem) {
        // The set and the array forms of the config inputs both come from JASIC_INFO, with or
        // without a config item.
        return JASIC_INFO.getConfigInputs(confItem);
    }

    @Override
    public Input[] getInputArray(final EConfigItem confItem) {
        return JASIC_INFO.getInputArray(confItem);
    }

    @Override
    public Set<Input> getConfigInputs() {
        return JASIC_INFO.getConfigInputs();
    }

    @Override
    public Input[] getInputArray() {
        return JASIC_INFO.getInputArray();
    }

    @Override
    public boolean hasEventPrePost() {
        return JASIC_INFO.hasEventPrePost();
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
    public String getRequiredFirmware() {
        return JASIC_INFO.getRequiredFirmware();
    }

    @Override
    public boolean checkSerialNumber(final String serialnumber) {
        // Serial number and firmware acceptance are decided entirely by JASIC_INFO.
        return JASIC_INFO.checkSerialNumber(serialnumber);
    }

    @Override
    public boolean checkFirmware(final String firmwareRev, final String firmwareDate) {
        return JASIC_INFO.checkFirmware(firmwareRev, firmwareDate);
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
    public Collection<IAverageTimesConfiguration.ValueGroup> getAvgValueGroups() {
        return JASIC_INFO.getAvgValueGroups();
    }

    @Override
    public IRecordingDeviceInfo getRecordingDeviceInfo() {
        return JASIC_INFO.getRecordingDeviceInfo();
    }

    @Override
    public double getCTPrimLowerLimit(final Input input) {
        // The transformer limits per input for current and voltage, primary and secondary, are all
        // those of JASIC_INFO, and no bounds of its own are added here.
        return JASIC_INFO.getCTPrimLowerLimit(input);
    }

    @Override
    public double getCTPrimUpperLimit(final Input input) {
        return JASIC_INFO.getCTPrimUpperLimit(input);
    }

    @Override
    public double getCTSecLowerLimit(final Input input) {
        return JASIC_INFO.getCTSecLowerLimit(input);
    }

    @Override
    public double getCTSecUpperLimit(final Input input) {
        return JASIC_INFO.getCTSecUpperLimit(input);
    }

    @Override
    public double getVTPrimLowerLimit(final Input input) {
        return JASIC_INFO.getVTPrimLowerLimit(input);
    }

    @Override
    public double getVTPrimUpperLimit(final Input input) {
        return JASIC_INFO.getVTPrimUpperLimit(input);
    }

    @Override
    public double getVTSecLowerLimit(final Input input) {
        return JASIC_INFO.getVTSecLowerLimit(input);
    }

    @Override
    public double getVTSecUpperLimit(final Input input) {
        return JASIC_INFO.getVTSecUpperLimit(input);
    }

    @Override
    public boolean supportsOption(final EDeviceOption option) {
        return JASIC_INFO.supportsOption(option);
    }

    @Override
    public boolean supportsOption(final EDeviceOption option, final Float firmwareVersionOfDevice) {
        // Passes the boxed firmware version through unchanged, null included.
        return JASIC_INFO.supportsOption(option, firmwareVersionOfDevice);
    }
}
