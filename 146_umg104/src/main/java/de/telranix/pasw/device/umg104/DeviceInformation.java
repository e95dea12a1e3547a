/*
 * Describes the UMG104 device type to the framework: names, icons, inputs, measurement and
 * recording capabilities, and the factory that creates Device instances. Constant data such as
 * icon images, input sets and I/O types is built once in static initialisers, so every instance
 * returns the same objects. The device-specific answers are fixed in this class. Most questions
 * about firmware, limits, ports and recording are forwarded unchanged to a shared
 * JasicDeviceInformation delegate. Norm questions go through getDetail, which hands out a
 * DeviceNormDetail.
 */
package de.telranix.pasw.device.umg104;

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

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * The annotation registers this class in the default NetBeans Lookup under IDeviceInformation, so
 * the framework can find the UMG104 without a direct reference. For that to work, the class needs
 * its implicit public no-argument constructor.
 */
@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation implements IDeviceInformation, IJasicDeviceInformation {

    /**
     * Classpath folder for every icon. It ends with a slash because getImagePath appends file
     * names directly to it.
     */
    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/umg104/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "umg104_492x329.png";
    private static final String DEVICE_ICON_LARGE_NAME = "umg104_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "umg104_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "umg104_16x16.png";
    /**
     * The four images are loaded once, during class initialisation. The name constants they use
     * are compile-time constants, so they are already set at that point.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    /**
     * EnumSet keeps the inputs in enum declaration order. The unmodifiable wrapper lets getInputs
     * hand out this shared set without copying it.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(
            Input.L1, Input.L2, Input.L3,Input.L4));

    /**
     * Returned by getWaveformRecorderInputs for every value the waveform recorder supports.
     */
    private static final Set<Types> INPUTS_TYPES = Collections.unmodifiableSet(EnumSet.of(
            Types.L1,
            Types.L2,
            Types.L3,
            Types.L4 ));

    /**
     * Assigned once in the static block below. LinkedHashSet keeps the builder order, so callers
     * see the four inputs, then temperature, then digital inputs and outputs.
     */
    private static final Set<IType> IO_TYPES;

    static { //UMG104: 4 inputs, 1 temperature, 2 DI, 2 DO
        // The index separates channels of the same Type, such as digital input 1 and 2. The four
        // measurement inputs need no index because each has its own Type.
        Collection<ITypeBuilder> builder = Arrays.asList(
                TypeBuilder.of(Type.L1),
                TypeBuilder.of(Type.L2),
                TypeBuilder.of(Type.L3),
                TypeBuilder.of(Type.L4),
                TypeBuilder.of(Type.Temperature).index(1),
                TypeBuilder.of(Type.DigitalIn).index(1),
                TypeBuilder.of(Type.DigitalIn).index(2),
                TypeBuilder.of(Type.DigitalOut).index(1),
                TypeBuilder.of(Type.DigitalOut).index(2)
        );
        // Each builder is built exactly once, at class load. The resulting IType objects are then
        // reused by every call to getIOTypes.
        List<IType> typeList = builder.stream().map(ITypeBuilder::build).collect(Collectors.toList());
        // Entries that are equal as IType values would collapse into one in the set. The wrapper
        // stops callers from changing the shared set.
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));
    }

    /**
     * Only effective voltage and effective current are offered to the waveform recorder.
     */
    private static final Set<Values> WAVEFORM_VALUES = Collections.unmodifiableSet(EnumSet.of(
            Values.U_Effective,
            Values.I_Effective));

    /**
     * Shared delegate for the Jasic queries this class does not answer itself. Because it is
     * static, every instance forwards to the same object.
     */
    private static final IJasicDeviceInformation JASIC_INFO = new JasicDeviceInformation();

    /**
     * Exposed through getUniqueNameStatic, so code without an instance, such as
     * DevicetypeNamesConverter, gets the same name as getUniqueName.
     */
    private static final String UNIQUENAME_UMG104 = "UMG104";
    private static final String DEVICE_TYPE = "JanitzaUMG104";
    /**
     * One factory instance serves every caller of getDeviceCreator.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    /**
     * Resource path, not a URL: "umg104_16x16.png" becomes
     * "de/telranix/pasw/device/umg104/resources/umg104_16x16.png".
     */
    private static String getImagePath(String iconName) {
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    /**
     * Called only by the static image fields, so each icon resource is loaded once per class load.
     */
    private static ImageIcon loadImageIcon(String iconName) {
        return ImageUtilities.loadImageIcon(
                getImagePath(iconName), true);
    }

    /**
     * Maps each known size to its file name and then to a resource path. A size that matches no
     * case falls to default and yields Optional.empty() rather than an exception. A null imageSize
     * throws NullPointerException at the switch.
     */
    @Override
    public Optional<String> getImageUrl(EImageSize imageSize) {
        String imgName;
        switch (imageSize) {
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
        // map runs getImagePath only when a name was chosen, so the null from the default case
        // never reaches String.format.
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    @Override
    public String getDisplayName() {
        // Looks up the key in the package's resource bundle. NbBundle.getMessage throws
        // MissingResourceException if the key is absent.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getUniqueName() {
        // Delegates to the static method so the instance name and the static name cannot differ.
        return DeviceInformation.getUniqueNameStatic();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG104;
    }

    @Override
    public String getGroup() {
        // Resolved from the package bundle in the same way as the display name.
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

    /**
     * The image getters return the preloaded static icons, so repeated calls hand back the same
     * ImageIcon objects.
     */
    @Override
    public ImageIcon getLargeImage() {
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

    /**
     * Transient detection is not offered, so this returns an empty immutable set.
     */
    @Override
    public Set<Values> getTransientDetectionValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return WAVEFORM_VALUES;
    }

    /**
     * Example: U_Effective or I_Effective yields the inputs L1 to L4. Any other value, including
     * null, yields an empty set, because EnumSet.contains(null) is false.
     */
    @Override
    public Set<Types> getWaveformRecorderInputs(Values value) {
        return WAVEFORM_VALUES.contains(value) ? INPUTS_TYPES : Collections.emptySet();
    }

    /**
     * Events, transients and sequences are not offered. This method and the three after it each
     * return an empty set, whatever the argument.
     */
    @Override
    public Set<EventType> getEventTypes() {
        return Collections.emptySet();
    }

    @Override
    public Set<EventType> getEventTypesInput(Input input) {
        return Collections.emptySet();
    }

    @Override
    public Set<TransientType> getTransientTypes(Values value) {
        return Collections.emptySet();
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.emptySet();
    }

    /**
     * From here on, most methods forward unchanged to JASIC_INFO. Only getIOTypes, hasFlags,
     * getDetail and getDiscoveryPortResponseParser are answered locally.
     */
    @Override
    public List<OnlineDataFileValueParam> getMesswerteDateiValueTypes() {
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
    public Input[] getInputArray(EConfigItem confItem) {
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

    /**
     * Serial-number and firmware checks are decided entirely by the delegate. This class adds no
     * rule of its own to them.
     */
    @Override
    public boolean checkSerialNumber(String serialnumber) {
        return JASIC_INFO.checkSerialNumber(serialnumber);
    }

    @Override
    public String getRequiredFirmware() {
        return JASIC_INFO.getRequiredFirmware();
    }

    @Override
    public boolean checkFirmware(String firmwareRev, String firmwareDate) {
        return JASIC_INFO.checkFirmware(firmwareRev, firmwareDate);
    }

    @Override
    public Set<ISerialPortConfiguration.ComPort> getComPorts() {
        return JASIC_INFO.getComPorts();
    }

    @Override
    public Set<ISerialPortConfiguration.ComPortMode> getSupportedComPortModes(ISerialPortConfiguration.ComPort comPort) {
        return JASIC_INFO.getSupportedComPortModes(comPort);
    }

    /**
     * Unlike its neighbours, this getter is answered locally: it returns the nine entries built in
     * the static block, not the delegate's value.
     */
    @Override
    public Set<IType> getIOTypes() {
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

    /**
     * Answered locally as true instead of being forwarded.
     */
    @Override
    public boolean hasFlags() {
        return true;
    }

    /**
     * The eight transformer limit getters pass the input straight through, so every range comes
     * from JASIC_INFO.
     */
    @Override
    public double getCTPrimLowerLimit(Input input) {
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
        return JASIC_INFO.supportsOption(option, fwVersion);
    }

    /**
     * isAssignableFrom is true when the requested class is IDeviceNormDetail itself or one of its
     * supertypes. Asking for IDeviceNormDetail.class gives a new DeviceNormDetail on every call,
     * while a subtype or an unrelated detail class gives Optional.empty(). The cast to Optional<T>
     * is unchecked and relies on that assignability test.
     */
    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
        Optional<T> opt;
        if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
            opt = (Optional<T>) Optional.of(new DeviceNormDetail());
        } else {
            opt = Optional.empty();
        }
        return opt;
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }
}
