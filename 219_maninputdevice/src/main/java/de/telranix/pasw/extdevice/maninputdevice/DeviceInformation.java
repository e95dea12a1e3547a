/*
 * Describes the manual value input device type to the device framework: its names, group, icons
 * and the creator that builds devices. It reports no inputs, IO types, waveform, transient, event
 * or sequence capabilities, no details and no discovery parser, and it is not creatable. Icons are
 * loaded once at class initialization and shared by all instances. getImageUrl returns classpath
 * paths to the same files instead of the loaded icons.
 */
package de.telranix.pasw.extdevice.maninputdevice;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public class DeviceInformation implements IDeviceInformation {
    
    /**
     * Classpath-relative package folder holding the icons, written without a leading slash.
     */
    private static final String BASEPATH_ICONS = "de/telranix/pasw/extdevice/maninputdevice/resources/";
    
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "virtual_172x233.png";
    private static final String DEVICE_ICON_LARGE_NAME = "virtual_47x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "virtual_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "virtual_12x16.png";

    /**
     * Loaded during class initialization; the sizes in the file names run from 172x233 down to
     * 12x16.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    /**
     * An empty, read-only set: the device exposes no hardware inputs.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.noneOf(Input.class));
    private static final Set<IType> IO_TYPES = Collections.emptySet();
    
    /**
     * Returned by the instance method and also statically, so DevicetypeNamesConverter can read it
     * without an instance.
     */
    private static final String UNIQUENAME_MANINPUT = "Manual value input";
    private static final String DEVICE_TYPE = "XXXManInput";
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator(); 
    
    private static String getImagePath(final String iconName) {
        // For example, "virtual_32x32.png" becomes
        // "de/telranix/pasw/extdevice/maninputdevice/resources/virtual_32x32.png", a classpath path
        // without a leading slash.
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }
    
    /**
     * The true flag asks ImageUtilities to look for localized variants of the icon.
     */
    private static ImageIcon loadImageIcon(final String iconName) {
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }
    
    /**
     * Maps each size to its file name and prefixes the base path; any other constant gives an
     * empty Optional. Example: LARGE gives the path ending in virtual_47x64.png. The result is a
     * path string, not a URL with a scheme.
     */
    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        final String imgName;
        switch (eis) {
            case SMALL: imgName = DEVICE_ICON_SMALL_NAME; break;
            case MEDIUM: imgName = DEVICE_ICON_MEDIUM_NAME; break;
            case LARGE: imgName = DEVICE_ICON_LARGE_NAME; break;
            case EXTRA_LARGE: imgName = DEVICE_ICON_EXTRALARGE_NAME; break;
            default: imgName = null;
        }
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Name_Short();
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
        return UNIQUENAME_MANINPUT;
    }

    @Override
    public String getGroup() {
        // The group label comes from the bundle key Devices.External in this package, looked up
        // directly rather than through the Bundle class.
        return NbBundle.getMessage(DeviceInformation.class, "Devices.External");
    }

    @Override
    public boolean isCreatable() {
        return false;
    }

    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    @Override
    public ImageIcon getLargeImage() {
        // The large image is the 172x233 icon, while getSmallImage below returns the 47x64 one.
        // The 32x32 and 12x16 icons back getIcon and getSmallIcon.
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
     * This method and the others below that return empty sets state that the device records no
     * waveforms, transients, events or sequences.
     */
    @Override
    public Set<Types> getWaveformRecorderInputs(Values value) {
        return Collections.emptySet();
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        return Collections.emptySet();
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
        return Optional.empty();
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }

    @Override
    public Set<EventType> getEventTypes() {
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

    @Override
    public Set<IType> getIOTypes() {
        return IO_TYPES;
    }

}
