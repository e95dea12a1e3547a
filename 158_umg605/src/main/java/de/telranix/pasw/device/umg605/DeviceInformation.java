/*
 * Describes the UMG605 device type to the framework: names, group, icons, inputs, I/O types,
 * waveform and transient recording options, norm classification and a discovery response parser.
 * Fixed tables are built once in static fields and static initializers, and all icons are loaded
 * when the class is initialized. Most IJasicDeviceInformation queries are not answered here but
 * forwarded to one shared JasicDeviceInformation instance. The DEVICE_CREATOR field ties the
 * description back to DeviceCreator and so to Device.
 */
package de.telranix.pasw.device.umg605;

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
import de.telranix.pasw.device.umg605.response.ResponseParser;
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

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public class DeviceInformation implements IDeviceInformation, IJasicDeviceInformation
{
    /**
     * Resource root without a leading slash, because ImageUtilities resolves it as a classpath
     * resource path and getImageUrl returns it as it is.
     */
    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/umg605/resources/";

    /**
     * The file names are appended to BASEPATH_ICONS; getImageUrl and the ImageIcon fields below
     * both pick from these four.
     */
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "umg605_492x329.png";
    private static final String DEVICE_ICON_LARGE_NAME = "umg605_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "umg605_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "umg605_16x16.png";

    /**
     * All four icons are loaded once during class initialization, so each image getter afterwards
     * returns the same ImageIcon object.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL  = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    /**
     * The four measurement inputs, wrapped as unmodifiable because this one set is handed to every
     * caller of getInputs.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4));

    /**
     * Filled by the static block below: each builder is built, and the LinkedHashSet keeps list
     * order while dropping equal entries. This gives L1 to L4, two digital inputs, two digital
     * outputs and one temperature input, nine types in all.
     */
    private static final Set<IType> IO_TYPES;
    static {
        final List<IType> itypes = buildIOTypeList().stream().map(ITypeBuilder::build).collect(Collectors.toList());
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(itypes));
    }

    /**
     * Transient detection and the waveform recorder both cover effective voltage and current, kept
     * as separate sets.
     */
    private static final Set<Values> TRANIENT_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective,
            Values.I_Effective));
    private static final Set<Values> WAVEFORM_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective,
            Values.I_Effective));
    /**
     * Transient trigger kinds per value, chosen in getTransientTypes: voltage allows absolute,
     * slope and envelope, current only absolute, and every other value gets the empty set.
     */
    private static final Set<TransientType> TRANSIENT_TYPES_U = Collections.unmodifiableSet(EnumSet
            .of(TransientType.Absolute, TransientType.Slope, TransientType.Envelope));
    private static final Set<TransientType> TRANSIENT_TYPES_I = Collections.unmodifiableSet(EnumSet
            .of(TransientType.Absolute));
    private static final Set<TransientType> TRANSIENT_TYPES_EMPTY = Collections.unmodifiableSet(EnumSet
            .noneOf(TransientType.class));

    /**
     * Delegate for most IJasicDeviceInformation queries; because Device holds one static
     * DeviceInformation, this one instance serves every Device.
     */
    private static final IJasicDeviceInformation JASIC_INFO = new JasicDeviceInformation();

    private static final String UNIQUENAME_UMG605 = "UMG605";
    /**
     * Maps each recorded value to the inputs the waveform recorder can sample for it; assigned in
     * the second static block.
     */
    private static final Map<Values, Set<Types>> ONLINE_WAVEFORM_INPUTS;

    /**
     * Returned by getType; it differs from the unique name UMG605 returned by getUniqueName.
     */
    private static final String DEVICE_TYPE = "JanitzaUMG605";

    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    /**
     * Returns unbuilt builders so the static initializer can build them in one pass. Indices start
     * at 1, so the digital inputs and outputs are each numbered 1 and 2.
     */
    private static List<ITypeBuilder> buildIOTypeList()
    {
        final List<ITypeBuilder> iotypeList = new ArrayList<>();
        iotypeList.add(TypeBuilder.of(Type.L1));
        iotypeList.add(TypeBuilder.of(Type.L2));
        iotypeList.add(TypeBuilder.of(Type.L3));
        iotypeList.add(TypeBuilder.of(Type.L4));
        for (int i = 1; i <= 2; ++i) {
            iotypeList.add(TypeBuilder.of(Type.DigitalIn).index(i));
        }
        for (int i = 1; i <= 2; ++i) {
            iotypeList.add(TypeBuilder.of(Type.DigitalOut).index(i));
        }
        // A single temperature input, index 1.
        iotypeList.add(TypeBuilder.of(Type.Temperature).index(1));
        return iotypeList;
    }

    static {
        // Voltage can be recorded on L1 to L4 and on the line pairs L2L1, L3L2 and L1L3; current
        // only on L1 to L4.
        final Map<Values, Set<Types>> waveForms = new EnumMap<>(Values.class);

        final Set<Types> uInputs = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L2L1, Types.L3L2, Types.L1L3);
        waveForms.put(Values.U_Effective, uInputs);

        final Set<Types> iInputs = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
        waveForms.put(Values.I_Effective, iInputs);

        ONLINE_WAVEFORM_INPUTS = Collections.unmodifiableMap(waveForms);
    }

    /**
     * Builds a classpath resource path without a leading slash. For example, "umg605_16x16.png"
     * becomes "de/telranix/pasw/device/umg605/resources/umg605_16x16.png".
     */
    private static String getImagePath(final String iconName) {
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    /**
     * The second argument asks ImageUtilities to search for localized variants of the resource.
     */
    private static ImageIcon loadImageIcon(final String iconName) {
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(final EImageSize eis) {
        String imgName;

        switch (eis) {
            case SMALL:
                imgName = DEVICE_ICON_SMALL_NAME;
                break;

            case MEDIUM:
                imgName = DEVICE_ICON_MEDIUM_NAME;
                break;

            case LARGE:
                imgName = DEVICE_ICON_LARGE_NAME;
                break;

            case EXTRA_LARGE:
                imgName = DEVICE_ICON_EXTRALARGE_NAME;
                break;

            default:
                imgName = null;
                break;
        }

        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    @Override
    public String getDisplayName() {
        // Read from the package's resource bundle under the key Device.Name; a missing key makes
        // NbBundle throw MissingResourceException.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getUniqueName() {
        // Delegates to the static form so that code without an instance, such as
        // DevicetypeNamesConverter, gets the same value.
        return getUniqueNameStatic();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG605;
    }

    @Override
    public String getGroup() {
        // The group label also comes from the bundle, under the key Devices.TelranixDinRail.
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

    // ----------------------- IDeviceInformation -------------------

    @Override
    public ImageIcon getLargeImage() {
        // Image sizes: getLargeImage gives the 492x329 picture, getSmallImage the 64x64 one,
        // getIcon 32x32 and getSmallIcon 16x16.
        return DEVICE_IMAGE_XLARGE;
    }

    @Override
    public ImageIcon getSmallImage() {
        return DEVICE_IMAGE_LARGE;
    }

    @Override
    public ImageIcon getSmallIcon() {
        return DEVICE_IMAGE_SMALL;
    }

    @Override
    public ImageIcon getIcon() {
        return DEVICE_IMAGE_MEDIUM;
    }

    @Override
    public Set<Input> getInputs() {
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

    @Override
    public Set<Types> getWaveformRecorderInputs(final Values value) {
        // A value outside the map gives an empty set, and so does null, because
        // EnumMap.containsKey returns false for null.
        return ONLINE_WAVEFORM_INPUTS.containsKey(value) ? ONLINE_WAVEFORM_INPUTS.get(value) : Collections.emptySet();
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
        // Calling equals on the constant keeps a null value from throwing; null falls through to
        // the empty set.
        Set<TransientType> result;

        if(Values.U_Effective.equals(value)) {
            result = TRANSIENT_TYPES_U;
        }
        else if (Values.I_Effective.equals(value)) {
            result = TRANSIENT_TYPES_I;
        }
        else {
            result = TRANSIENT_TYPES_EMPTY;
        }

        return result;
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        // Builds a new EnumSet on each call, so a caller can change its copy without affecting
        // others.
        return EnumSet.of(SequenceType.EffectiveValues, SequenceType.Waveform);
    }

    @Override
    public List<OnlineDataFileValueParam> getMesswerteDateiValueTypes()
    {
        // From here to the two supportsOption overloads, every query is forwarded unchanged to
        // JASIC_INFO; the only exceptions are getIOTypes and hasFlags, which are answered here.
        return JASIC_INFO.getMesswerteDateiValueTypes();
    }

    @Override
    public Collection<BitCodedValueParams> getBitCodedMeasValues()
    {
        return JASIC_INFO.getBitCodedMeasValues();
    }

    @Override
    public ValueType getMinMaxMesswerteStopType()
    {
        return JASIC_INFO.getMinMaxMesswerteStopType();
    }

    @Override
    public int getOnlineWaveformSize()
    {
        return JASIC_INFO.getOnlineWaveformSize();
    }

    @Override
    public Collection<OnlineHarmonicInfo> getOnlineHarmonics()
    {
        return JASIC_INFO.getOnlineHarmonics();
    }

    @Override
    public Input[] getInputArray(final EConfigItem confItem)
    {
        return JASIC_INFO.getInputArray(confItem);
    }

    @Override
    public Input[] getInputArray()
    {
        return JASIC_INFO.getInputArray();
    }

    @Override
    public boolean hasEventPrePost()
    {
        return JASIC_INFO.hasEventPrePost();
    }

    @Override
    public Set<Input> getConfigInputs(final EConfigItem confItem)
    {
        return JASIC_INFO.getConfigInputs(confItem);
    }

    @Override
    public Set<Input> getConfigInputs()
    {
        return JASIC_INFO.getConfigInputs();
    }

    @Override
    public float getSampleRate()
    {
        return JASIC_INFO.getSampleRate();
    }

    @Override
    public IEventConfiguration.EventDetectionResolution getEventResolution()
    {
        return JASIC_INFO.getEventResolution();
    }

    @Override
    public boolean hasExternalTemperature()
    {
        return JASIC_INFO.hasExternalTemperature();
    }

    @Override
    public Set<Types> getDigitalInputs()
    {
        return JASIC_INFO.getDigitalInputs();
    }

    @Override
    public Set<Types> getDigitalOutputs()
    {
        return JASIC_INFO.getDigitalOutputs();
    }

    @Override
    public Set<RecordedValues> getSupportedRecordedValues()
    {
        return JASIC_INFO.getSupportedRecordedValues();
    }

    @Override
    public String getTransientConfigName(final TransientType type, final Values value)
    {
        return JASIC_INFO.getTransientConfigName(type, value);
    }

    @Override
    public String getUpdateFileName()
    {
        return JASIC_INFO.getUpdateFileName();
    }

    @Override
    public boolean checkSerialNumber(final String serialnumber)
    {
        return JASIC_INFO.checkSerialNumber(serialnumber);
    }

    @Override
    public boolean checkFirmware(final String firmwareRev, final String firmwareDate)
    {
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
    public Set<IType> getIOTypes() {
        // Returns the nine types built at class initialization, in list order. getDigitalInputs
        // and getDigitalOutputs are answered by the delegate, not from this set.
        return IO_TYPES;
    }

    @Override
    public Collection<IAverageTimesConfiguration.ValueGroup> getAvgValueGroups() {
        return JASIC_INFO.getAvgValueGroups();
    }

    @Override
    public IRecordingDeviceInfo getRecordingDeviceInfo()
    {
        return JASIC_INFO.getRecordingDeviceInfo();
    }

    @Override
    public boolean hasFlags() {
        // Answered here as true rather than by the delegate.
        return true;
    }

    @Override
    public double getVTSecUpperLimit(final Input input)
    {
        return JASIC_INFO.getVTSecUpperLimit(input);
    }

    @Override
    public double getVTSecLowerLimit(final Input input)
    {
        return JASIC_INFO.getVTSecLowerLimit(input);
    }

    @Override
    public double getVTPrimUpperLimit(final Input input)
    {
        return JASIC_INFO.getVTPrimUpperLimit(input);
    }

    @Override
    public double getVTPrimLowerLimit(final Input input)
    {
        return JASIC_INFO.getVTPrimLowerLimit(input);
    }

    @Override
    public double getCTSecUpperLimit(final Input input)
    {
        return JASIC_INFO.getCTSecUpperLimit(input);
    }

    @Override
    public double getCTSecLowerLimit(final Input input)
    {
        return JASIC_INFO.getCTSecLowerLimit(input);
    }

    @Override
    public double getCTPrimUpperLimit(final Input input)
    {
        return JASIC_INFO.getCTPrimUpperLimit(input);
    }

    @Override
    public double getCTPrimLowerLimit(final Input input)
    {
        return JASIC_INFO.getCTPrimLowerLimit(input);
    }

    @Override
    public boolean supportsOption(final EDeviceOption option)
    {
        return JASIC_INFO.supportsOption(option);
    }

    @Override
    public boolean supportsOption(final EDeviceOption option, final Float fwVersion)
    {
        return JASIC_INFO.supportsOption(option, fwVersion);
    }

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {

        Optional<T> opt;

        if(deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
            opt = Optional.of((T) new DeviceNormDetail());
        }
        else {
            opt = Optional.empty();
        }

        return opt;
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // A new ResponseParser is created on each call, and the result is never empty.
        return Optional.of(new ResponseParser());
    }
    // -------------------- IDeviceInformation ---------------


}
