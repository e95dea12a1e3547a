/*
 * Describes the B21 device type to the application, which finds it through the lookup
 * registration. It gives display and group names from the bundle, fixed unique and type strings,
 * and the creator that builds Device objects. It also supplies four icons loaded once at class
 * initialization, along with their resource paths, and single-element sets naming the overall
 * input and the overall I/O type. Every getter returns a shared constant, so repeated calls give
 * the same objects.
 */
package de.telranix.pasw.device.b21.deviceimpl;

import de.telranix.pasw.device.abb.deviceimpl.BaseDeviceInformation;
import de.telranix.pasw.device.b21.DeviceCreator;
import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.lookup.ServiceProvider;

/**
 * die DeviceInformation fuer das Geraet B21.
 */
@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends BaseDeviceInformation {

    /**
     * Also used by DevicetypeNamesConverter through getUniqueNameStatic, so changing it changes
     * both places.
     */
    private static final String UNIQUENAME_B21 = "B21_312_10J";    
    
    private static final DeviceInformation INSTANCE = new DeviceInformation();
    
    public static DeviceInformation getInstance() {
        return INSTANCE;
    }
    
    private static final String DEVICE_TYPE = "TelranixB21_312_10J";

    /**
     * A single creator instance is shared by all calls to getDeviceCreator.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/b21/resources/";

    private static final String DEVICE_ICON_EXTRALARGE_NAME = "B21_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME = "B21_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "B21_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "B21_16x16.png";

    /**
     * Loaded with localization enabled, so the image utility may pick a locale-specific variant of
     * each file.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    /**
     * Immutable single-element set, so callers cannot add inputs through the returned set.
     */
    private static final Set<Input> INPUTS = Collections.singleton(Input.Overall);

    /**
     * Built once from the overall type and shared as an immutable single-element set.
     */
    private static final Set<IType> IO_TYPES = Collections.singleton(TypeBuilder.of(Type.Overall).build());
    
    /**
     * Example: "B21_16x16.png" becomes "de/telranix/pasw/device/b21/resources/B21_16x16.png".
     */
    private static String getImagePath(String iconName) {
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(String iconName) {
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        // Maps the size to a file name and then prefixes the resource folder. For example, LARGE
        // gives "B21_64x64.png" and then "de/telranix/pasw/device/b21/resources/B21_64x64.png".
        return Optional.ofNullable(switch (eis) {
            case SMALL -> DEVICE_ICON_SMALL_NAME;
            case MEDIUM -> DEVICE_ICON_MEDIUM_NAME;
            case LARGE -> DEVICE_ICON_LARGE_NAME;
            case EXTRA_LARGE -> DEVICE_ICON_EXTRALARGE_NAME;
            // Any other enum constant maps to null, which ofNullable turns into an empty Optional
            // instead of a path.
            default -> null;
        }).map(DeviceInformation::getImagePath);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Name();
    }

    @Override
    public String getUniqueName() {
        return getUniqueNameStatic();
    }
    
    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    public static String getUniqueNameStatic() {
        return UNIQUENAME_B21;
    }
    
    @Override
    public String getGroup() {
        return Bundle.Devices_TelranixDinRail();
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

    /**
     * Returns the 64x64 image, while getLargeImage returns the 230x230 one.
     */
    @Override
    public ImageIcon getSmallImage() {
        return DEVICE_IMAGE_LARGE;
    }

    @Override
    public ImageIcon getSmallIcon() {
        return DEVICE_IMAGE_SMALL;
    }

    /**
     * Returns the 32x32 image, while getSmallIcon returns the 16x16 one.
     */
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
