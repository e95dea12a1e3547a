/*
 * Static description of the device type for the platform: a fixed type name, a localized display
 * name and group, a creator, empty input and IO-type sets, and four icons. The icons are loaded
 * once from classpath resources during class initialization. getImageUrl only builds resource
 * paths from the same file-name constants, so the icons and the paths stay in step as long as
 * those constants are shared.
 */
package de.telranix.pasw.device.procont.lmclite.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.procont.deviceimpl.BaseDeviceInformation;
import de.telranix.pasw.device.procont.lmclite.DeviceCreator;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends BaseDeviceInformation {

    private static final DeviceInformation INSTANCE = new DeviceInformation();
    /**
     * Returned by getType, by getUniqueName and by the static getUniqueNameStatic, which lets
     * DevicetypeNamesConverter read it without an instance.
     */
    private static final String DEVICE_TYPE = "PROCONT-LMC-LITE";
    /**
     * One creator is shared by every call to getDeviceCreator; it is a separate object from the
     * instance registered as a service.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
    /**
     * Collections.emptySet is immutable, so callers of getInputs and getIOTypes cannot add
     * elements to these sets.
     */
    private static final Set<Input> INPUTS = Collections.emptySet();
    private static final Set<IType> IO_TYPES = Collections.emptySet();

    
    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/procont/lmclite/resources/";

    private static final String DEVICE_ICON_EXTRALARGE_NAME = "LMC_LITE_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME = "LMC_LITE_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "LMC_LITE_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "LMC_LITE_16x16.png";

    /**
     * Loaded during class initialization with localized lookup enabled; the resource path comes
     * from getImagePath.
     */
    private final static ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    
    private final static ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private final static ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private final static ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    public static DeviceInformation getInstance() {
        return INSTANCE;
    }

    /**
     * Example: "LMC_LITE_16x16.png" becomes
     * "de/telranix/pasw/device/procont/lmclite/resources/LMC_LITE_16x16.png". This is a classpath
     * resource path with no leading slash.
     */
    private static String getImagePath(String iconName) {
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }
    
    private static ImageIcon loadImageIcon(String iconName) {
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        String imgName;

        // Each size maps to a file name; for example, MEDIUM yields BASEPATH_ICONS followed by
        // LMC_LITE_32x32.png. Any other constant falls to default and leaves null, which
        // ofNullable turns into an empty Optional.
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
        return Optional.ofNullable(imgName).map(i -> getImagePath(i));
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

    static public String getUniqueNameStatic() {
        return DEVICE_TYPE;
    }

    @Override
    public String getGroup() {
        return Bundle.Devices_PROCONTSeries();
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
     * Judging by the file names, getLargeImage gives the 230x230 icon, getSmallImage 64x64,
     * getIcon 32x32 and getSmallIcon 16x16.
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
