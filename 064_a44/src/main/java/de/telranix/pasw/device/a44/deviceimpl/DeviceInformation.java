/*
 * Describes the A44 device type to the platform as an IDeviceInformation service. It supplies
 * fixed names, a display name and group read from the package's localized bundle, the L1 to L3
 * inputs and IO types, and four icon sizes. All sets and icons are built once during class
 * initialization, and the getters only hand back those shared values, so every caller sees the
 * same unmodifiable sets and ImageIcon objects. The device creator it returns is the DeviceCreator
 * that builds Device objects.
 */
package de.telranix.pasw.device.a44.deviceimpl;

import de.telranix.pasw.device.a44.DeviceCreator;
import de.telranix.pasw.device.abb.deviceimpl.BaseDeviceInformation;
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

@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends BaseDeviceInformation {

    /**
     * Also returned by getUniqueNameStatic, which DevicetypeNamesConverter uses without an
     * instance.
     */
    private static final String UNIQUENAME_A44 = "A44_312_11J";
    private static final DeviceInformation INSTANCE = new DeviceInformation();
    /**
     * Compile-time constant, for example "Telranix" + "A44_312_11J" gives "TelranixA44_312_11J".
     */
    private static final String DEVICE_TYPE = "Telranix" + UNIQUENAME_A44;
    /**
     * One creator shared by every instance of this class; getDeviceCreator always returns it.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
    /**
     * EnumSet keeps L1, L2, L3 in enum order, and the unmodifiable wrapper stops callers of
     * getInputs from changing the shared set.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
    private static final Set<IType> IO_TYPES;

    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/a44/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "A44_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME = "A44_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "A44_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "A44_16x16.png";

    /**
     * Loaded once at class init from BASEPATH_ICONS plus the file name, for example
     * de/telranix/pasw/device/a44/resources/A44_16x16.png.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    static {

        // Each Type constant is wrapped by TypeBuilder.of and built into an IType, keeping the
        // order L1, L2, L3.
        List<IType> typeList = Arrays.asList(Type.L1, Type.L2, Type.L3).stream().map(TypeBuilder::of).map(ITypeBuilder::build).collect(Collectors.toList());
        // LinkedHashSet keeps that order and drops duplicates, and the wrapper makes the set
        // returned by getIOTypes read-only.
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));

    }

    public static DeviceInformation getInstance() {
        return INSTANCE;
    }

    private static String getImagePath(String iconName) {
        // Plain concatenation of the resource folder and file name, used both for loading icons
        // and for the strings getImageUrl returns.
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(String iconName) {
        // The true flag asks ImageUtilities to localize the resource lookup.
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        String imgName;
        // EXTRA_LARGE, for example, selects A44_230x230.png, which the final line turns into
        // de/telranix/pasw/device/a44/resources/A44_230x230.png.
        switch (eis) {
            case SMALL: {
                imgName = DEVICE_ICON_SMALL_NAME;
                break;
            }
            case MEDIUM: {
                imgName = DEVICE_ICON_MEDIUM_NAME;
                break;
            }
            case LARGE: {
                imgName = DEVICE_ICON_LARGE_NAME;
                break;
            }
            case EXTRA_LARGE: {
                imgName = DEVICE_ICON_EXTRALARGE_NAME;
                break;
            }
            default: {
                // Any other size leaves the name null, so the method returns an empty Optional
                // instead of a path.
                imgName = null;
                break;

            }
        }
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    /**
     * Get the name of the current device for display
     *
     * @return The name of the device for display
     */
    @Override
    public String getDisplayName() {
        // Looked up on each call from the package bundle under the key Device.Name, the same key
        // Bundle.Device_Name reads.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    /**
     * Get the name of the current device type
     *
     * @return The name of the device type
     */
    @Override
    public String getUniqueName() {
        return getUniqueNameStatic();
    }

    /**
     * Get the name of the current device type internal
     *
     * @return The name of the device type
     */
    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    public static String getUniqueNameStatic() {
        return UNIQUENAME_A44;
    }

    /**
     * Get the name of the current device group.
     *
     * @return The name of the device group
     */
    @Override
    public String getGroup() {
        // Same bundle lookup as getDisplayName, using the group key Devices.TelranixDinRail.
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

    @Override
    public Set<IType> getIOTypes() {
        return IO_TYPES;
    }

}
