/*
 * Describes the B23 to the device framework: its fixed names and type string, its group and
 * creator, its three-phase inputs and IO types, and its icons in four sizes. All of these values
 * are built once in static initializers, so every instance returns the same objects. Icons are
 * loaded eagerly when the class is loaded. getImageUrl only builds a resource path and loads
 * nothing. The display name and group are read from the resource bundle on every call.
 */
package de.telranix.pasw.device.b23.deviceimpl;

import de.telranix.pasw.device.abb.deviceimpl.BaseDeviceInformation;
import de.telranix.pasw.device.b23.DeviceCreator;
import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.lookup.ServiceProvider;
import org.openide.util.NbBundle;

/**
 * Information for the device "B23 – 3-Phase Measuring Device".
 *
 */
@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends BaseDeviceInformation {

    //diesen Namen nicht verändern, sonst werden Geräte nicht mehr korrekt zugeordnet
    private static final String UNIQUENAME_B23 = "B23_312_10J";

    /**
     * This is the instance that getInstance returns; Device keeps its own separate instance.
     */
    private static final DeviceInformation INSTANCE = new DeviceInformation();

    /**
     * This evaluates to "TelranixB23_312_10J".
     */
    private static final String DEVICE_TYPE = "Telranix" + UNIQUENAME_B23;
    /**
     * One creator serves every getDeviceCreator call, yet each createDevice call still builds a
     * new Device.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    /**
     * This is a read-only view of an EnumSet, so iteration follows Input's declaration order.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(
            Input.L1,
            Input.L2,
            Input.L3
    ));

    private static final Set<IType> IO_TYPES;
    static {
        // Each phase Type goes through its own TypeBuilder and is built into an IType, giving one
        // entry per phase.
        List<IType> typeList = Arrays
                .asList(Type.L1, Type.L2, Type.L3)
                .stream()
                .map(TypeBuilder::of)
                .map(ITypeBuilder::build)
                .collect(Collectors.toList());
        // The LinkedHashSet keeps the L1, L2, L3 order and drops duplicates, and the wrapper makes
        // it read-only.
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));
    }

    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/b23/resources/"; //NOI18N

    private static final String DEVICE_ICON_EXTRALARGE_NAME = "B23_230x230.png"; //NOI18N
    private static final String DEVICE_ICON_LARGE_NAME = "B23_64x64.png"; //NOI18N
    private static final String DEVICE_ICON_MEDIUM_NAME = "B23_32x32.png"; //NOI18N
    private static final String DEVICE_ICON_SMALL_NAME = "B23_16x16.png"; //NOI18N

    /**
     * The true argument asks ImageUtilities to look up a localized variant of the resource.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    public static DeviceInformation getInstance() {
        return INSTANCE;
    }

    private static String getImagePath(String iconName) {
        // For example, "B23_16x16.png" becomes
        // "de/telranix/pasw/device/b23/resources/B23_16x16.png".
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(String iconName) {
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        String imgName;
        // Maps each size to its file name; for example, MEDIUM gives B23_32x32.png, which is
        // returned as the full resource path. A size with no case leaves imgName null, which
        // becomes an empty Optional.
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
        }
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    /**
     * @return Gerätebezeichnung
     */
    @Override
    public String getDisplayName() {
        // Reads the Device.Name key, the same key that Bundle.Device_Name uses.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getUniqueName() {
        return getUniqueNameStatic();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    /**
     * This is static so DevicetypeNamesConverter can read the name without an instance;
     * getUniqueName returns the same value.
     */
    public static String getUniqueNameStatic() {
        return UNIQUENAME_B23;
    }

    @Override
    public String getGroup() {
        // Reads the Devices.TelranixDinRail key, the same key that Bundle.Devices_TelranixDinRail
        // uses.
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
     * Returns the 230x230 image.
     */
    @Override
    public ImageIcon getLargeImage() {
        return DEVICE_IMAGE_XLARGE;
    }

    @Override
    public ImageIcon getSmallImage() {
        // Returns the 64x64 image; the 16x16 image is served by getSmallIcon.
        return DEVICE_IMAGE_LARGE;
    }

    @Override
    public ImageIcon getSmallIcon() {
        return DEVICE_IMAGE_SMALL;
    }

    @Override
    public ImageIcon getIcon() {
        // Returns the 32x32 image.
        return DEVICE_IMAGE_MEDIUM;
    }

    @Override
    public Set<Input> getInputs() {
        return INPUTS;
    }

    @Override
    public Set<IType> getIOTypes() {
        // Returns the same read-only set on every call, ordered L1, L2, L3.
        return IO_TYPES;
    }


}
