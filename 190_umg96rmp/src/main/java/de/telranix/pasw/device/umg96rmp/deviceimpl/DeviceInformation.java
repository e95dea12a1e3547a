/*
 * Describes the UMG96RM-P device type for the platform: its names, group, icons, creator and
 * supported IO types, and it is registered as an IDeviceInformation service. Its data lives in
 * static final fields filled during class initialization, so every instance returns the same
 * values. The IO type set is built once from 14 type builders. The icons are loaded once from
 * fixed classpath resources, while getImageUrl only computes their paths. Waveform, event,
 * sequence and discovery queries always answer empty.
 */
package de.telranix.pasw.device.umg96rmp.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.umg96rm.device.AbstractDeviceInfoUMG96RM;
import de.telranix.pasw.device.umg96rmp.DeviceCreator;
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
 * Implementation of the interface {@link IDeviceInformation} for UMG96RM-P.
 */
@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends AbstractDeviceInfoUMG96RM {
 
    /**
     * The UniqueName of this {@link IDeviceInformation}.
     */
    private static final String UNIQUENAME_UMG96RMP = "UMG96RM-P";

    /**
     * The only instance of this class.
     */
    private static final DeviceInformation INSTANCE = new DeviceInformation();

    /**
     * The internal string identifying the device type.
     */
    private static final String DEVICE_TYPE = "JanitzaUMG96RMP";

    /**
     * The device creator.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    /**
     * The set of all IO types this device supports.
     */
    private static final Set<IType> IO_TYPES;

    static {
        // Turns each builder into an IType: L1 to L4, DigitalIn 1 to 4, and DigitalOut 1 to 6.
        List<IType> itypes = buildIOTypeList().stream()
                .map(ITypeBuilder::build)
                .collect(Collectors.toList());
        // LinkedHashSet keeps the builder order and drops any type equal to an earlier one.
        // Wrapping it stops callers from changing the shared set.
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(itypes));
    }

    /**
     * Builds up list of all supported {@link ITypeBuilder}s: L1 to L4, four digital inputs and six digital outputs.
     *
     * @return The supported {@link ITypeBuilder}s.
     */
    private static List<ITypeBuilder> buildIOTypeList() {
        List<ITypeBuilder> iotypeList = new ArrayList<>();
        iotypeList.add(TypeBuilder.of(Type.L1));
        iotypeList.add(TypeBuilder.of(Type.L2));
        iotypeList.add(TypeBuilder.of(Type.L3));
        iotypeList.add(TypeBuilder.of(Type.L4));
        // Indexes start at 1, so this adds DigitalIn 1, 2, 3 and 4.
        for (int i = 1; i <= 4; i++) {
            iotypeList.add(TypeBuilder.of(Type.DigitalIn).index(i));
        }
        // Adds six outputs, DigitalOut 1 through 6, for 14 builders in total.
        for (int i = 1; i <= 6; i++) {
            
            iotypeList.add(TypeBuilder.of(Type.DigitalOut).index(i));
        }
        return iotypeList;
    }

    /**
     * Returns the only instance of this class.
     *
     * @return The instance.
     */
    public static DeviceInformation getInstance() {
        // INSTANCE is created during class initialization, before IO_TYPES and the icon fields are
        // assigned. This works because the constructor reads none of them.
        return DeviceInformation.INSTANCE;
    }

    /**
     * Constructor.
     */
    public DeviceInformation() {
    }

    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/umg96rmp/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "umg96rmp_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME = "umg96rmp_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "umg96rmp_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "umg96rmp_16x16.png";

    /**
     * Each icon is loaded once at class initialization and then shared by every getter that
     * returns it.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    private static String getImagePath(String iconName) {
        // For example, "umg96rmp_16x16.png" becomes
        // "de/telranix/pasw/device/umg96rmp/resources/umg96rmp_16x16.png", a classpath resource
        // path without a leading slash.
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(String iconName) {
        // The true argument tells NetBeans to also look for localized variants of the resource.
        // The result may be null when the file cannot be found.
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        String imgName;
        // A null size throws NullPointerException at the switch, and a size without a case falls
        // to default.
        switch(eis) {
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
                // Leaves the Optional empty for any size not listed above.
                imgName = null;
                break;
        }
        // For MEDIUM this yields an Optional of
        // "de/telranix/pasw/device/umg96rmp/resources/umg96rmp_32x32.png". Only the path is built;
        // no file is checked.
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    @Override
    public ImageIcon getLargeImage() {
        // Returns the 230x230 icon.
        return DEVICE_IMAGE_XLARGE;
    }

    @Override
    public ImageIcon getSmallImage() {
        // Returns the 64x64 icon, not the 16x16 one that getSmallIcon returns.
        return DEVICE_IMAGE_LARGE;
    }

    @Override
    public ImageIcon getSmallIcon() {
        return DEVICE_IMAGE_SMALL;
    }

    @Override
    public ImageIcon getIcon() {
        // Returns the 32x32 icon, so the four getters together expose each loaded size once.
        return DEVICE_IMAGE_MEDIUM;
    }

    @Override
    public String getDisplayName() {
        // Looked up from the module's resource bundle under the key Device.Name on each call.
        return Bundle.Device_Name();
    }

    @Override
    public String getUniqueName() {
        // Delegates to the static accessor so that DevicetypeNamesConverter can read the same name
        // without an instance.
        return getUniqueNameStatic();
    }

    @Override
    public String getType() {
        // The internal device type string, which differs from the unique name UMG96RM-P.
        return DEVICE_TYPE;
    }

    /**
     * Returns the implementation specific unique name, the value of the constant {@link #UNIQUENAME_UMG96RMP},
     * which is also returned by {@link #getUniqueName()}.
     *
     * @return The {@link String} identifying this device.
     */
    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG96RMP;
    }

    @Override
    public String getGroup() {
        // Same key as Bundle.Devices_TelranixUMG96Series.
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixUMG96Series");
    }

    @Override
    public boolean isCreatable() {
        // Paired with getDeviceCreator, which supplies the factory used to create instances.
        return true;
    }

    @Override
    public IDeviceCreator getDeviceCreator() {
        // One shared DeviceCreator, and each createDevice call on it builds a new Device.
        return DEVICE_CREATOR;
    }

    @Override
    public Set<IType> getIOTypes() {
        // Returns a read-only view of the IO types in builder order.
        return Collections.unmodifiableSet(IO_TYPES);
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        // No waveform recorder values are offered, so the input query below returns empty for any
        // value.
        return Collections.emptySet();
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(Values value) {
        return Collections.emptySet();
    }

    @Override
    public Set<EventType> getEventTypes() {
        // No event or sequence types are reported.
        return Collections.emptySet();
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.emptySet();
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // No discovery port response parser exists for this device, so the result is always empty.
        return Optional.empty();
    }
}
