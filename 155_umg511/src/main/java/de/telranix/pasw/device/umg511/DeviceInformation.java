/*
 * Describes the capabilities of one device model: its names, images, measuring inputs, event and
 * transient types, waveform channels, norm classes and the I/O types it exposes. All state is
 * static and built when the class loads, in two static blocks that run in text order; the second
 * reads the shared JasicDeviceInformation declared before it. Answers beyond these constants are
 * forwarded unchanged to that shared JasicDeviceInformation instance. Instances hold no fields of
 * their own, so every instance returns the same values.
 */
package de.telranix.pasw.device.umg511;

import de.telranix.pasw.device.EN61000_4_30Classes;
import de.telranix.pasw.device.EN61000_4_7Classes;
import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
import de.telranix.pasw.device.umg511.response.ResponseParser;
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
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.NbBundle;

/**
 * DeviceInformation Implementation for UMG511.
 *
 */
public class DeviceInformation implements IDeviceInformation, IJasicDeviceInformation {

    /**
     * The four images are read from the classpath once at class load; getImageUrl names the same
     * files by size.
     */
    private static final ImageIcon DEVICE_IMAGE = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/umg511/resources/umg511.png"));
    private static final ImageIcon DEVICE_IMAGE_SMALL = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/umg511/resources/umg511_small.png"));
    private static final ImageIcon DEVICE_ICON_SMALL = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/umg511/resources/umg511_tiny.png"));
    private static final ImageIcon DEVICE_ICON = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/umg511/resources/umg511_32.png"));
    /**
     * The four measuring inputs, wrapped unmodifiable so callers cannot change the shared set.
     */
    private static final java.util.Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4));
    private static final java.util.Set<Values> TRANIENT_VALUES;
    private static final java.util.Set<Values> WAVEFORM_VALUES;

    private static final java.util.Set<EventType> EVENT_TYPES;

    private static final java.util.Set<TransientType> TRANSIENT_TYPES_U;
    private static final java.util.Set<TransientType> TRANSIENT_TYPES_I;
    private static final Set<TransientType> TRANSIENT_TYPES_EMPTY;

    /**
     * Shared delegate for most IJasicDeviceInformation answers; it is declared above the second
     * static block, so it is already built when IO_TYPES counts its digital inputs and outputs.
     */
    private static final JasicDeviceInformation JASIC_INFO = new JasicDeviceInformation();


    /**
     * Maps a waveform-recorder value to the channels it can record; filled in the static block
     * below.
     */
    private static final Map<Values, Set<Types>> ONLINE_WAVEFORM_INPUTS;
    static  {
       // Transient detection and the waveform recorder both cover exactly the effective voltage
       // and the effective current.
       TRANIENT_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective, Values.I_Effective));
       WAVEFORM_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective, Values.I_Effective));

       EVENT_TYPES = Collections.unmodifiableSet(EnumSet.of(EventType.CurrentOver, EventType.VoltageOver, EventType.VoltageUnder,
               EventType.VoltageOutage));

       // Voltage transients can trigger on absolute, slope or envelope criteria, current
       // transients only on absolute; getTransientTypes returns the empty set for any other value.
       TRANSIENT_TYPES_U = Collections.unmodifiableSet(EnumSet.of(TransientType.Absolute, TransientType.Slope, TransientType.Envelope));
       TRANSIENT_TYPES_I = Collections.unmodifiableSet(EnumSet.of(TransientType.Absolute));
       TRANSIENT_TYPES_EMPTY = Collections.unmodifiableSet(EnumSet.noneOf(TransientType.class));

       Map<Values, Set<Types>> map = new HashMap<Values, Set<Types>>();
       // Voltage can be recorded on L1 to L4 and on the three line-to-line pairs, seven channels
       // in all; current only on L1 to L4.
       Set<Types> set = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L2L1, Types.L3L2,
                              Types.L1L3);
        map.put(Values.U_Effective, set);
        set = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
        map.put(Values.I_Effective, set);
        ONLINE_WAVEFORM_INPUTS = Collections.unmodifiableMap(map);
    }

    @Override
    public String getType() {
        // Returns DEVICE_TYPE, which differs from the string returned by getUniqueName.
        return DEVICE_TYPE;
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
    public java.util.Set<Input> getInputs() {
      return INPUTS;
    }

    @Override
    public java.util.Set<Values> getTransientDetectionValues() {
        return TRANIENT_VALUES;
    }

    @Override
    public java.util.Set<Values> getWaveformRecorderValues() {
        return WAVEFORM_VALUES;
    }

    /**
     * A value without an entry, including null, gets an empty set; for example U_Effective yields
     * seven types and I_Effective four.
     */
    @Override
    public java.util.Set<Types> getWaveformRecorderInputs(Values value) {
        Set<Types> result = Collections.emptySet();
        if (ONLINE_WAVEFORM_INPUTS.containsKey(value)) {
            result = ONLINE_WAVEFORM_INPUTS.get(value);
        }
        return result;
    }

    /**
     * Norm support is fixed here rather than delegated: EN 61000-4-15 supported, class 1 under EN
     * 61000-4-7 and class A under EN 61000-4-30.
     */
    public boolean supportsEN61000_4_15() {
        return true;
    }

    public EN61000_4_7Classes getEN61000_4_7Class() {
        return EN61000_4_7Classes.Class1;
    }

    public EN61000_4_30Classes getEN61000_4_30Class() {
        return EN61000_4_30Classes.ClassA;
    }

    @Override
    public Set<EventType> getEventTypes() {
        return EVENT_TYPES;
    }

    @Override
    public Set<TransientType> getTransientTypes(final Values valueType) {
        Set<TransientType> result = TRANSIENT_TYPES_EMPTY;
        // Calling equals on the constant means a null valueType falls through to the empty set
        // instead of throwing.
        if (Values.U_Effective.equals(valueType)) {
            result = TRANSIENT_TYPES_U;
        } else if (Values.I_Effective.equals(valueType)) {
            result = TRANSIENT_TYPES_I;
        }
        return result;
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        // Builds a new EnumSet on each call, unlike the other getters, which return shared
        // constants.
        return EnumSet.of(SequenceType.EffectiveValues, SequenceType.Waveform);
    }

    @Override
    public List<OnlineDataFileValueParam> getMesswerteDateiValueTypes() {
        // This and the following getters up to getComPorts forward to JASIC_INFO unchanged, so
        // firmware, serial number, port, sample rate and recording answers come from that object.
        return JASIC_INFO.getMesswerteDateiValueTypes();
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
    public Input[] getInputArray() {
        return JASIC_INFO.getInputArray();
    }

    @Override
    public boolean hasEventPrePost() {
        return JASIC_INFO.hasEventPrePost();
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
    public String getTransientConfigName(final TransientType transientType, final Values transientValueType) {
        return JASIC_INFO.getTransientConfigName(transientType, transientValueType);
    }

    public boolean isQualityDevice() {
        return JASIC_INFO.isQualityDevice();
    }

    @Override
    public String getUpdateFileName() {
        return JASIC_INFO.getUpdateFileName();
    }

    @Override
    public boolean checkSerialNumber(final String serialnumber) {
        return JASIC_INFO.checkSerialNumber(serialnumber);
    }

    @Override
    public boolean checkFirmware(final String firmware, final String serialnumber) {
        return JASIC_INFO.checkFirmware(firmware, serialnumber);
    }

    @Override
    public String getRequiredFirmware() {
        return JASIC_INFO.getRequiredFirmware();
    }

    @Override
    public Set<ISerialPortConfiguration.ComPort> getComPorts() {
        return JASIC_INFO.getComPorts();
    }

    // ----- members of the newer IDeviceInformation and IJasicDeviceInformation -----

    /**
     * The unique name; the older device model read it from getType().
     */
    private static final String UNIQUENAME_UMG511 = "UMG511";

    /**
     * The internal type name, as the plugin of the older device model named it.
     */
    private static final String DEVICE_TYPE = "JanitzaUMG511";

    /**
     * One creator shared by all instances and returned by getDeviceCreator.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    /**
     * Relative classpath folder without a leading slash, prefixed to the file names in
     * getImageUrl; the ImageIcon fields above load the same files through absolute resource paths.
     */
    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/umg511/resources/";

    /**
     * L1 to L4, the digital inputs and outputs of JasicDeviceInformation and the temperature.
     */
    private static final Set<IType> IO_TYPES;

    static {
        // LinkedHashSet keeps insertion order, so IO_TYPES iterates L1 to L4, then the digital
        // inputs, then the digital outputs, then the temperature.
        final Set<IType> ioTypes = new LinkedHashSet<>();
        ioTypes.add(TypeBuilder.of(Type.L1).build());
        ioTypes.add(TypeBuilder.of(Type.L2).build());
        ioTypes.add(TypeBuilder.of(Type.L3).build());
        ioTypes.add(TypeBuilder.of(Type.L4).build());
        // Indexes start at 1 and the counts follow the sizes of the delegate's sets; for example,
        // with two digital inputs and two outputs the set holds DigitalIn 1 and 2 and DigitalOut 1
        // and 2, nine types in all.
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
    public String getUniqueName() {
        return UNIQUENAME_UMG511;
    }

    @Override
    public String getDisplayName() {
        // Display texts come from the NetBeans resource bundle of this class's package, looked up
        // by key on every call, so they follow the current default locale.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixUMG500Series");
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
    public Optional<String> getImageUrl(final EImageSize size) {
        final String name;
        // SMALL maps to the tiny image, MEDIUM to the 32 image, LARGE to the small image and any
        // other size to the plain image, matching getSmallIcon, getIcon, getSmallImage and
        // getLargeImage; a null size throws NullPointerException at the switch.
        switch (size) {
            case SMALL:
                name = "umg511_tiny.png";
                break;
            case MEDIUM:
                name = "umg511_32.png";
                break;
            case LARGE:
                name = "umg511_small.png";
                break;
            default:
                name = "umg511.png";
                break;
        }
        // The Optional is always present; whether the file exists is not checked here.
        return Optional.of(BASEPATH_ICONS + name);
    }

    @Override
    public Set<IType> getIOTypes() {
        return IO_TYPES;
    }

    @Override
    public boolean hasFlags() {
        return true;
    }

    /**
     * A new DeviceNormDetail is created for each matching request; a detail class that is neither
     * IDeviceNormDetail nor one of its supertypes yields an empty Optional.
     */
    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(final Class<T> deviceDetail) {
        // Asking for IDeviceNormDetail (or a supertype) gives the norm classification.
        return deviceDetail.isAssignableFrom(IDeviceNormDetail.class)
                ? Optional.of(deviceDetail.cast(new DeviceNormDetail())) : Optional.<T>empty();
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // A new ResponseParser is created on each call, so no parser instance is shared between
        // callers.
        return Optional.of(new ResponseParser());
    }

    @Override
    public Set<EventType> getEventTypesInput(final Input input) {
        // Per-input event types, config-item-specific inputs, port modes, average groups and
        // recording info below all come from JASIC_INFO unchanged.
        return JASIC_INFO.getEventTypesInput(input);
    }

    @Override
    public Collection<BitCodedValueParams> getBitCodedMeasValues() {
        return JASIC_INFO.getBitCodedMeasValues();
    }

    @Override
    public Input[] getInputArray(final EConfigItem confItem) {
        return JASIC_INFO.getInputArray(confItem);
    }

    @Override
    public Set<Input> getConfigInputs(final EConfigItem confItem) {
        return JASIC_INFO.getConfigInputs(confItem);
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
        // The current and voltage transformer limits for the primary and secondary side are taken
        // per input from the delegate; this class adds no range checks of its own.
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
        // The firmware version is a boxed Float passed through as is, so a null version reaches
        // the delegate unchanged.
        return JASIC_INFO.supportsOption(option, firmwareVersionOfDevice);
    }
}
