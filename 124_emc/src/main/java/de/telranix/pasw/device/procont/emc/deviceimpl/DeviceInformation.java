/*
 * Describes the EMC device type to the device framework: its fixed type and unique name, localized
 * display name and group, icons in four sizes, and the creator that builds devices. Icons are
 * loaded when the class initializes and returned as shared objects. getImageUrl maps the same size
 * enum to resource paths instead of images. The input and IO type sets are always empty.
 */
package de.telranix.pasw.device.procont.emc.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.procont.deviceimpl.BaseDeviceInformation;
import de.telranix.pasw.device.procont.emc.DeviceCreator;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * Übersicht verschiedener Eigenschaften des Geräteobjekts.
 */
@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends BaseDeviceInformation {

    /**
     * Created before the fields below are assigned; only DEVICE_TYPE, a compile-time constant,
     * already has its value during this construction.
     */
    private static final DeviceInformation INSTANCE = new DeviceInformation();
    private static final String DEVICE_TYPE = "PROCONT-EMC";
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
    private static final Set<Input> INPUTS = Collections.emptySet();
    private static final Set<IType> IO_TYPES = Collections.emptySet();
    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/procont/emc/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "EMC_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME = "EMC_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "EMC_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "EMC_16x16.png";
    /**
     * Each icon is loaded once here, and every getter call returns this same ImageIcon object.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    public static DeviceInformation getInstance() {
        return INSTANCE;
    }

    private static String getImagePath(String iconName) {
        // For example, "EMC_16x16.png" becomes
        // "de/telranix/pasw/device/procont/emc/resources/EMC_16x16.png", a classpath resource path
        // rather than a full URL.
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(String iconName) {
        // The true flag asks ImageUtilities to look for localized variants of the resource as
        // well.
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        String imgName;
        // Each size maps to one file name, for example SMALL to EMC_16x16.png and EXTRA_LARGE to
        // EMC_230x230.png; any other enum value leaves imgName null.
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

        // A null name yields an empty Optional instead of a path, so callers see unsupported sizes
        // as absent.
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    @Override
    public String getDisplayName() {
        // Reads the same "Device.Name" key as Bundle.Device_Name, resolved from this package's
        // resource bundle.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getUniqueName() {
        // Returns the same value as getType, so the unique name and type of this device are
        // identical.
        return getUniqueNameStatic();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    /**
     * Static so that DevicetypeNamesConverter can get the unique name without an instance.
     */
    public static String getUniqueNameStatic() {
        return DEVICE_TYPE;
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.PROCONTSeries");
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
        // An empty immutable set; callers cannot add inputs to it.
        return INPUTS;
    }

    @Override
    public Set<IType> getIOTypes() {
        return IO_TYPES;
    }

}
