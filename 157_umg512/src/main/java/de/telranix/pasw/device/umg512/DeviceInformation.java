/*
 * Describes the UMG512's capabilities to the application and registers itself as an
 * IDeviceInformation through the ServiceProvider annotation. Names, inputs, IO types, and the
 * transient and waveform sets are answered from static fields filled once when the class loads,
 * mostly in the static initializer. Most measurement, configuration, firmware, serial-port and
 * transformer-limit queries are forwarded unchanged to one shared JasicDeviceInformation. The
 * class also hands out a shared DeviceCreator, a new DeviceNormDetail from createDeviceNormDetail,
 * and a new discovery ResponseParser on each call.
 */
package de.telranix.pasw.device.umg512;

import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.BaseDeviceInformation;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
import de.telranix.pasw.device.umg512.response.ResponseParser;
import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * Class containing information about the device. Contains informative methods about the device and its capabilities.
 */
@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends BaseDeviceInformation implements IDeviceInformation, IJasicDeviceInformation {

    /** eindeutiger Name des Devices */
    private static final String UNIQUENAME_UMG512 = "UMG512";
    /** interner Gerätetyp-Name */
    private static final String DEVICE_TYPE = "JanitzaUMG512";
    /** Erzeugt ein IDevice Objekt */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
    /** mögliche Eingänge */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4));
    /** verfügbare IO-Typen */
    private static final Set<IType> IO_TYPES;
    /** Messwerte in denen Transienteninformation vorhanden sind */
    private static final Set<Values> TRANSIENT_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective, Values.I_Effective));
    /** Messwerte mit Waveform-Aufzeichnung */
    private static final Set<Values> WAVEFORM_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective, Values.I_Effective));
    /** verfügbare Transiententypen für Spannung, Strom und sonstige Messwerte */
    private static final Set<TransientType> TRANSIENT_TYPES_U = Collections.unmodifiableSet(EnumSet.of(TransientType.Absolute, TransientType.Slope, TransientType.Envelope));
    /**
     * Current inputs support only absolute-value transients, while voltage also supports slope and
     * envelope.
     */
    private static final Set<TransientType> TRANSIENT_TYPES_I = Collections.unmodifiableSet(EnumSet.of(TransientType.Absolute));
    /**
     * Shared empty set that getTransientTypes returns for every value other than U_Effective and
     * I_Effective, null included, so that method never returns null.
     */
    private static final Set<TransientType> TRANSIENT_TYPES_EMPTY = Collections.unmodifiableSet(EnumSet.noneOf(TransientType.class));
    /** Jasic-Geräteinformation, an die delegiert wird */
    private static final IJasicDeviceInformation JASIC_INFO = new JasicDeviceInformation();

    /** values with waveform data in online data (measurement values) */
    private static final Map<Values, Set<Types>> ONLINE_WAVEFORM_INPUTS;

    static {
        //IO
        final List<IType> itypes = buildIOTypeList().stream().map(ITypeBuilder::build).collect(Collectors.toList());
        // A LinkedHashSet keeps the order built in buildIOTypeList and drops entries that are
        // equal, and the unmodifiable wrapper stops callers from changing the shared set. The
        // result is L1 to L6, DigitalIn 1 and 2, DigitalOut 1 and 2, then Temperature, eleven
        // entries if all are distinct.
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(itypes));

        // EnumMap orders its keys by the declaration order of Values. Only the two values that
        // have waveform recording get an entry.
        final Map<Values, Set<Types>> waveForms = new EnumMap<>(Values.class);
        // Voltage waveforms cover the four phase inputs plus the three line-to-line pairs, seven
        // inputs in all.
        final Set<Types> uInputs = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L2L1, Types.L3L2, Types.L1L3);
        waveForms.put(Values.U_Effective, uInputs);
        // Current waveforms cover only the four phase inputs, with no line-to-line combinations.
        final Set<Types> iInputs = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
        waveForms.put(Values.I_Effective, iInputs);
        // After this line the map cannot be changed, so the waveform inputs are fixed from class
        // initialization on.
        ONLINE_WAVEFORM_INPUTS = Collections.unmodifiableMap(waveForms);
    }

    /**
     * Liste der verfuegbaren IOs
     *
     * @return liste der IOs
     */
    private static List<ITypeBuilder> buildIOTypeList() {
        // Collects builders rather than finished ITypes; the static initializer calls build on
        // each one and keeps this insertion order.
        final List<ITypeBuilder> iotypeList = new ArrayList<>();

        // L1 - L6
        iotypeList.add(TypeBuilder.of(Type.L1));
        iotypeList.add(TypeBuilder.of(Type.L2));
        iotypeList.add(TypeBuilder.of(Type.L3));
        iotypeList.add(TypeBuilder.of(Type.L4));
        iotypeList.add(TypeBuilder.of(Type.L5));
        iotypeList.add(TypeBuilder.of(Type.L6));

        // Digital In 1-2
        for(int i=1; i<=2; i++) {
            // The same DigitalIn type is added twice, and only the index, 1 or 2, tells the two
            // entries apart.
            iotypeList.add(TypeBuilder.of(Type.DigitalIn).index(i));
        }

        // Digital Out 1-2
        for(int i=1; i<=2; i++) {
            // Mirrors the digital inputs: two DigitalOut builders with indexes 1 and 2.
            iotypeList.add(TypeBuilder.of(Type.DigitalOut).index(i));
        }

        // Temperatur
        iotypeList.add(TypeBuilder.of(Type.Temperature));

        // The list is mutable, and its order sets the iteration order of IO_TYPES.
        return iotypeList;
    }

    @Override
    public String getDisplayName() {
        // The display name is read from the resource bundle beside this class on every call, using
        // the key Device.Name.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name"); //Beschreibender Name aus dem Bundle
    }

    @Override
    public String getUniqueName() {
        // Uses the static accessor, so an instance and DevicetypeNamesConverter, which has no
        // instance, report the same unique name.
        return getUniqueNameStatic();
    }

    @Override
    public String getType() {
        // The internal type string is a separate constant and differs from the unique name
        // returned by getUniqueName.
        return DEVICE_TYPE;
    }

    /**
     * Ermöglicht den Namen auch ohne Objekt auszulesen.
     *
     * @return  Der Name des Gerätes
     */
    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG512;
    }

    @Override
    public String getGroup() {
        // The group label comes from the bundle entry for the UMG500 series.
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixUMG500Series");
    }

    @Override
    public boolean isCreatable() {
        // Reports that instances can be created, and getDeviceCreator supplies the factory for
        // them.
        return true;
    }

    @Override
    public IDeviceCreator getDeviceCreator() {
        // The same creator object is returned every time, yet each of its createDevice calls
        // builds a new Device.
        return DEVICE_CREATOR;
    }

    @Override
    public Set<Input> getInputs() {
        // Four measurement inputs, L1 to L4. This set is separate from getIOTypes, which lists L1
        // to L6.
        return INPUTS;
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        // Transient detection is limited to effective voltage and current. The set has the same
        // content as WAVEFORM_VALUES but is a separate field.
        return TRANSIENT_VALUES;
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return WAVEFORM_VALUES;
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(Values value) {
        // Values without an entry, null included, give an empty set instead of null. For example,
        // U_Effective gives the seven voltage inputs and I_Effective gives four.
        return ONLINE_WAVEFORM_INPUTS.getOrDefault(value, Collections.emptySet());
    }

    @Override
    public Set<TransientType> getTransientTypes(Values value) {
        final Set<TransientType> result;

        // Example: U_Effective gives Absolute, Slope and Envelope, I_Effective gives only
        // Absolute, and any other value gives the empty set. The constant is compared against the
        // argument, so a null argument cannot throw here.
        if (Values.U_Effective.equals(value)) {
            result = TRANSIENT_TYPES_U;
        } else if (Values.I_Effective.equals(value)) {
            result = TRANSIENT_TYPES_I;
        } else {
            result = TRANSIENT_TYPES_EMPTY;
        }

        return result;
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        // Unlike the other getters, this builds a new mutable EnumSet on each call, so a caller
        // that changes it does not affect later results.
        return EnumSet.of(SequenceType.EffectiveValues, SequenceType.Waveform);
    }

    //-- START Delegation an jasic device information
    @Override
    public List<OnlineDataFileValueParam> getMesswerteDateiValueTypes() {
        // Each method up to the END marker passes its arguments unchanged to the shared
        // JasicDeviceInformation and returns its result as is; this class adds no checks or
        // changes of its own.
        return JASIC_INFO.getMesswerteDateiValueTypes();
    }

    @Override
    public Collection<BitCodedValueParams> getBitCodedMeasValues() {
        return JASIC_INFO.getBitCodedMeasValues();
    }

    @Override
    public Set<EventType> getEventTypes() {
        return JASIC_INFO.getEventTypes();
    }

    @Override
    public Set<EventType> getEventTypesInput(Input input) {
        return JASIC_INFO.getEventTypesInput(input);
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
    public Input[] getInputArray(EConfigItem confItem) {
        // With a config item, the input array is chosen for that item; the overload below has no
        // argument and is forwarded the same way.
        return JASIC_INFO.getInputArray(confItem);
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
    public Set<Input> getConfigInputs(EConfigItem confItem) {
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
    public String getTransientConfigName(TransientType type, Values value) {
        return JASIC_INFO.getTransientConfigName(type, value);
    }

    @Override
    public String getUpdateFileName() {
        return JASIC_INFO.getUpdateFileName();
    }

    @Override
    public boolean checkSerialNumber(String serialnumber) {
        // Whether a serial number or firmware is accepted is decided entirely by the Jasic
        // information, with no extra device-specific rule here.
        return JASIC_INFO.checkSerialNumber(serialnumber);
    }

    @Override
    public boolean checkFirmware(String firmwareRev, String firmwareDate) {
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
    public Set<ISerialPortConfiguration.ComPortMode> getSupportedComPortModes(ISerialPortConfiguration.ComPort comPort) {
        return JASIC_INFO.getSupportedComPortModes(comPort);
    }

    @Override
    public Set<IType> getIOTypes() {
        // Unlike the methods around it in this block, this one is answered from the local IO_TYPES
        // set and is not forwarded.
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
        // Answered locally with a constant true, not taken from the Jasic information.
        return true;
    }

    @Override
    public double getCTPrimLowerLimit(Input input) {
        // All eight transformer limit getters, lower and upper for primary and secondary sides of
        // CT and VT, are forwarded per input without a range check here.
        return JASIC_INFO.getCTPrimLowerLimit(input);
    }

    @Override
    public double getCTPrimUpperLimit(Input input) {
        return JASIC_INFO.getCTPrimUpperLimit(input);
    }

    @Override
    public double getCTSecLowerLimit(Input input) {
        return JASIC_INFO.getCTSecLowerLimit(input);
    }

    @Override
    public double getCTSecUpperLimit(Input input) {
        return JASIC_INFO.getCTSecUpperLimit(input);
    }

    @Override
    public double getVTPrimLowerLimit(Input input) {
        return JASIC_INFO.getVTPrimLowerLimit(input);
    }

    @Override
    public double getVTPrimUpperLimit(Input input) {
        return JASIC_INFO.getVTPrimUpperLimit(input);
    }

    @Override
    public double getVTSecLowerLimit(Input input) {
        return JASIC_INFO.getVTSecLowerLimit(input);
    }

    @Override
    public double getVTSecUpperLimit(Input input) {
        return JASIC_INFO.getVTSecUpperLimit(input);
    }

    @Override
    public boolean supportsOption(EDeviceOption option) {
        return JASIC_INFO.supportsOption(option);
    }
    
    @Override
    public boolean supportsOption(EDeviceOption option, Float fwVersion) {
    	// The firmware version is a boxed Float and is passed on as is, null included.
    	return JASIC_INFO.supportsOption(option, fwVersion);
    }
    
    //-- END


    @Override
    protected IDeviceNormDetail createDeviceNormDetail() {
        // Each call creates a new DeviceNormDetail; that class holds no state.
        return new DeviceNormDetail();
    }

    @Override
    protected String getIconsBasePath() {
        // Base path on the classpath for icon resources. It ends with a slash, so a file name can
        // be appended directly.
        return "de/telranix/pasw/device/umg512/resources/";
    }

	@Override
	public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
		// A new ResponseParser is wrapped on each call, so the Optional is never empty for this
		// device.
		return Optional.of(new ResponseParser());
	}
}
