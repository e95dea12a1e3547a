/*
 * Describes the LMC device type to the framework and registers that description as an
 * IDeviceInformation service. Type and unique name are both the constant PROCONT-LMC, while
 * display name and group come from the message bundle. Inputs and IO types are empty, and creation
 * goes through one shared DeviceCreator. Four icons are loaded at class initialization from the
 * resources folder, and getImageUrl maps an image size to the resource path of the matching file.
 */
package de.telranix.pasw.device.procont.lmc.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.procont.deviceimpl.BaseDeviceInformation;
import de.telranix.pasw.device.procont.lmc.DeviceCreator;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends BaseDeviceInformation {

    /**
     * Created before the static fields below are assigned. The getters read those fields only when
     * called, so they return the loaded values once class initialization has finished.
     */
    private static final DeviceInformation INSTANCE = new DeviceInformation();

    public static DeviceInformation getInstance() {
        return INSTANCE;
    }

    private static final String DEVICE_TYPE = "PROCONT-LMC";
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
    /**
     * Collections.emptySet() is immutable, so callers always receive the same empty set and cannot
     * add to it.
     */
    private static final Set<Input> INPUTS = Collections.emptySet();
    private static final Set<IType> IO_TYPES = Collections.emptySet();

    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/procont/lmc/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "LMC_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME = "LMC_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "LMC_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "LMC_16x16.png";

    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);

    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);

    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);

    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    /**
     * Example: "LMC_16x16.png" becomes
     * "de/telranix/pasw/device/procont/lmc/resources/LMC_16x16.png".
     */
    private static String getImagePath(String iconName) {
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    /**
     * The true argument asks ImageUtilities for a localized lookup of the resource. All four icons
     * are loaded this way while the class initializes.
     */
    private static ImageIcon loadImageIcon(String iconName) {
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        // Stays null for any size outside the four listed cases, which makes the result
        // Optional.empty(). For SMALL, the result is the full path ending in LMC_16x16.png.
        String imgName = null;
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
                break;
        }
        return Optional.ofNullable(imgName)
                .map(DeviceInformation::getImagePath);
    }

    @Override
    public String getDisplayName() {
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
     * Static, so DevicetypeNamesConverter can read the unique name without an instance.
     * getUniqueName delegates here.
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

    /**
     * Size mapping: getLargeImage returns the 230x230 icon, getSmallImage the 64x64, getSmallIcon
     * the 16x16 and getIcon the 32x32.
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

    @Override
    public Set<IType> getIOTypes() {
        return IO_TYPES;
    }
}
