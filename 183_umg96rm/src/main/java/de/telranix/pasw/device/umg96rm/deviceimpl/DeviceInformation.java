/*
 * Describes this device model to the platform: it is registered as an IDeviceInformation service
 * for NetBeans Lookup and supplies names, icons, IO types, waveform recorder values and the device
 * creator. All of this data is static and fixed when the class initializes: icons are loaded
 * eagerly and the IO type set is built once in the static block. Resource bundle keys give the
 * localized display name and group, and the icon file names are shared between the image getters
 * and getImageUrl, which returns classpath paths rather than loaded images.
 */
package de.telranix.pasw.device.umg96rm.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.umg96rm.DeviceCreator;
import de.telranix.pasw.device.umg96rm.device.AbstractDeviceInfoUMG96RM;
import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.util.ArrayList;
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

@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends AbstractDeviceInfoUMG96RM {
    private static final String UNIQUENAME_UMG96RM = "UMG96RM";
    /**
     * Static singleton returned by getInstance; the service registration also lets Lookup create
     * its own instance through the implicit public no-argument constructor.
     */
    private static final DeviceInformation INSTANCE = new DeviceInformation();
    private static final Set<IType> IO_TYPES;
    /**
     * Type string returned by getType, kept separate from the unique name returned by
     * getUniqueName.
     */
    private static final String DEVICE_TYPE = "JanitzaUMG96RM";

    /**
     * One creator shared by every caller of getDeviceCreator.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
    /**
     * Only RMS voltage and current are recorded, and getWaveformRecorderInputs chooses its inputs
     * by these two values.
     */
    private static final Set<Values> WAVEFORM_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective, Values.I_Effective));
    private static final Set<SequenceType> SEQUENCETYPES = Collections.unmodifiableSet(EnumSet.of(SequenceType.EffectiveValues));

    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/umg96rm/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "umg96rm_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME = "umg96rm_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "umg96rm_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "umg96rm_16x16.png";
    /**
     * Passing true to ImageUtilities asks for localized variants of each resource; all four icons
     * load when the class initializes.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    static {
        // Builds each of the nineteen builders in order; the LinkedHashSet keeps that order and
        // would fold builders that produce equal types into one entry.
        List<IType> itypes = buildIOTypeList().stream().map(ITypeBuilder::build).collect(Collectors.toList());
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(itypes));
    }

    /**
     * Six line types L1 to L6, two temperatures, five digital inputs and six digital outputs: 19
     * builders in all.
     */
    private static List<ITypeBuilder> buildIOTypeList() {
        List<ITypeBuilder> iotypeList = new ArrayList<>();

        iotypeList.add(TypeBuilder.of(Type.L1));
        iotypeList.add(TypeBuilder.of(Type.L2));
        iotypeList.add(TypeBuilder.of(Type.L3));
        iotypeList.add(TypeBuilder.of(Type.L4));
        iotypeList.add(TypeBuilder.of(Type.L5));
        iotypeList.add(TypeBuilder.of(Type.L6));

        // Temperature and digital types are told apart by an index that starts at 1.
        iotypeList.add(TypeBuilder.of(Type.Temperature).index(1));
        iotypeList.add(TypeBuilder.of(Type.Temperature).index(2));

        // Five digital inputs with indices 1 to 5, then six digital outputs with indices 1 to 6.
        for (int i = 1; i <= 5; i++) {
            iotypeList.add(TypeBuilder.of(Type.DigitalIn).index(i));
        }

        for (int i = 1; i <= 6; i++) {
            iotypeList.add(TypeBuilder.of(Type.DigitalOut).index(i));
        }

        return iotypeList;
    }

    private static String getImagePath(String iconName) {
        // Example: "umg96rm_16x16.png" becomes
        // "de/telranix/pasw/device/umg96rm/resources/umg96rm_16x16.png", a classpath path with no
        // leading slash.
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(String iconName) {
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(EImageSize imageSize) {
        String imgName;
        // Example: LARGE maps to umg96rm_64x64.png and comes back as the full resource path; a
        // size not listed leaves imgName null, so ofNullable yields an empty Optional.
        switch (imageSize) {
            case SMALL -> imgName = DEVICE_ICON_SMALL_NAME;
            case MEDIUM -> imgName = DEVICE_ICON_MEDIUM_NAME;
            case LARGE -> imgName = DEVICE_ICON_LARGE_NAME;
            case EXTRA_LARGE -> imgName = DEVICE_ICON_EXTRALARGE_NAME;
            default -> imgName = null;
        }
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    public static DeviceInformation getInstance() {
        return INSTANCE;
    }

    /**
     * Image getters map sizes as follows: the large image is 230x230, the small image 64x64, the
     * icon 32x32 and the small icon 16x16.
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
    public String getDisplayName() {
        // Looks up the same Device.Name key as Bundle.Device_Name, resolved against the bundle in
        // this class's package.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG96RM;
    }

    @Override
    public String getUniqueName() {
        return getUniqueNameStatic();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    @Override
    public String getGroup() {
        // The group label comes from the same bundle key that Bundle.Devices_TelranixUMG96Series
        // reads.
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixUMG96Series");
    }

    @Override
    public boolean isCreatable() {
        // Always true, so the platform may offer this model for creation.
        return true;
    }

    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    @Override
    public Set<IType> getIOTypes() {
        // IO_TYPES is already unmodifiable, so the extra wrapper changes nothing for callers.
        return Collections.unmodifiableSet(IO_TYPES);
    }

    /**
     * Returns a set with all values available in the waveform recorder for this
     * device
     *
     * @return a set with all values available in the waveform recorder
     */
    @Override
    public Set<Values> getWaveformRecorderValues() {
        return WAVEFORM_VALUES;
    }

    /**
     * Returns a set with all inputs available in the waveform recorder for this
     * device which correlate to the value
     *
     * @return a set with all inputs available in the waveform recorder which
     *         correlate to the value, empty if the value is not recorded
     */
    @Override
    public Set<Types> getWaveformRecorderInputs(Values value) {
        Set<Types> result;
        // A null or unrecorded value matches neither branch and returns an empty set; voltage
        // yields the three phase inputs L1 to L3 and current the six inputs L1 to L6.
        if (WAVEFORM_VALUES.contains(value) && Values.U_Effective.equals(value)) {
            result = EnumSet.of(Types.L1, Types.L2, Types.L3);
        } else if (WAVEFORM_VALUES.contains(value) && Values.I_Effective.equals(value)) {
            result = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L5, Types.L6);
        } else {
            result = null;
        }

        // Each call builds a fresh EnumSet and hands it out read-only.
        return result == null ? Collections.emptySet() : Collections.unmodifiableSet(result);
    }

    /**
     * Returns a set with all events available in the event recorder for this
     * device
     *
     * @return a set with all events available in the event recorder
     */
    @Override
    public Set<EventType> getEventTypes() {
        return Collections.emptySet();
    }

    /**
     * Returns a set with all sequence types available for this device
     *
     * @return a set with all available sequence types
     */
    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.unmodifiableSet(SEQUENCETYPES);
    }

    /**
     * Returns a parser to parse a discovery port response if any.
     *
     * @return a parser to parse a discovery port response, empty for this device
     */
    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }
}
