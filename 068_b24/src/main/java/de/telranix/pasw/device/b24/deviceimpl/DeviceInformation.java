/*
 * Describes the device type to the framework: its names, group, icons, inputs, IO types and
 * creator. The class is registered as an IDeviceInformation service, and a static INSTANCE is also
 * kept. Every value it returns is a static constant or a bundle message, so any two instances
 * answer alike. Icons are loaded once, when the class is initialized. getImageUrl builds resource
 * paths from the same file names.
 */
package de.telranix.pasw.device.b24.deviceimpl;

import de.telranix.pasw.device.abb.deviceimpl.BaseDeviceInformation;
import de.telranix.pasw.device.b24.DeviceCreator;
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

    //creates a key that will be used for the comparison of two different devices.
    private static final String UNIQUENAME_B24 = "B24_312_10J";
    /**
     * The lookup creates its own instance through the public constructor, so this object and the
     * lookup's may be different objects with equal answers.
     */
    private static final DeviceInformation INSTANCE = new DeviceInformation();

    private static final String DEVICE_TYPE = "TelranixB24_312_10J";

    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    /**
     * The set is unmodifiable, so callers that try to change it get an
     * UnsupportedOperationException.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));

    private static final Set<IType> IO_TYPES;

    /**
     * Builds the IO types, keeping them in insertion order.
     */
    static {
        // Each Type is turned into a builder with TypeBuilder.of and then built, which yields the
        // list L1, L2, L3.
        List<IType> typeList = Arrays.asList(Type.L1, Type.L2, Type.L3).stream().map(TypeBuilder::of).map(ITypeBuilder::build).collect(Collectors.toList());

        // LinkedHashSet keeps the order L1, L2, L3 and drops any built types that are equal to one
        // another.
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));
    }

    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/b24/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "B24_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME = "B24_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "B24_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "B24_16x16.png";

    /**
     * The true argument asks ImageUtilities for a localized variant of the image. getImagePath
     * prefixes each name with BASEPATH_ICONS.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    public static DeviceInformation getInstance() {
        return INSTANCE;
    }

    private static String getImagePath(String iconName) {
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(String iconName) {
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    public DeviceInformation() {
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        String imgName = null;

        // The switch has no default case, so a size with no matching case leaves imgName null and
        // gives an empty Optional. A null eis throws a NullPointerException here.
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
        }

        // For example, SMALL gives "de/telranix/pasw/device/b24/resources/B24_16x16.png".
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    @Override
    public String getDisplayName() {
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getUniqueName() {
        return getUniqueNameStatic();
    }

    /**
     * DEVICE_TYPE differs from the unique name used to compare devices.
     */
    @SuppressWarnings("deprecation")
    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    public static String getUniqueNameStatic() {
        return UNIQUENAME_B24;
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixDinRail");
    }

    @Override
    public boolean isCreatable() {
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    @Override
    public ImageIcon getLargeImage() {
        // The 230x230 image is returned here.
        return DEVICE_IMAGE_XLARGE;
    }

    @Override
    public ImageIcon getSmallImage() {
        // getSmallImage returns the 64x64 image, not the 16x16 one.
        return DEVICE_IMAGE_LARGE;
    }

    @Override
    public ImageIcon getSmallIcon() {
        // This returns the 16x16 image.
        return DEVICE_IMAGE_SMALL;
    }

    @Override
    public ImageIcon getIcon() {
        // This returns the 32x32 image.
        return DEVICE_IMAGE_MEDIUM;
    }

    @Override
    public Set<Input> getInputs() {
        return INPUTS;
    }

    @Override
    public Set<IType> getIOTypes() {
        // The same unmodifiable set is shared by every caller.
        return IO_TYPES;
    }

}
