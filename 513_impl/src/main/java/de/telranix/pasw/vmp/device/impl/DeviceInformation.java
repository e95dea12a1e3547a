/*
 * Describes the virtual device type to the device framework. It gives fixed type names, a
 * localized display name and group, and icons in four sizes. All its input, value, event,
 * transient and sequence sets are empty, and it offers no details or discovery parser. The icons
 * load once into static fields when the class initializes, while getImageUrl returns only a
 * resource path. The type reports itself as not creatable, yet it still hands out a shared
 * DeviceCreator, which checks the license.
 */
package de.telranix.pasw.vmp.device.impl;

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
    private static final String BASEPATH_ICONS = "de/telranix/pasw/vmp/device/impl/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "virtual_256x256.png";
    private static final String DEVICE_ICON_LARGE_NAME = "virtual_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "virtual_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "virtual_16x16.png";
    /**
     * These load when the class initializes. The true argument asks ImageUtilities for a localized
     * variant of each resource.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);
    /**
     * An empty EnumSet wrapped read-only, so no caller can add inputs to this shared static set.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.noneOf(de.telranix.pasw.value.core.legacy.api.Input.class));
    private static final Set<IType> IO_TYPES = Collections.emptySet();

    /**
     * IdentityInjector compares device unique names against this value, and
     * DevicetypeNamesConverter reports it. Changing it changes which devices receive the read-only
     * identity.
     */
    private static final String UNIQUENAME_VIRTUALDEVICE = "VMP Device";

    private static final String DEVICE_TYPE = "XXXVirtualMP";
    
    /**
     * One creator is shared by every DeviceInformation instance, and Device itself keeps a single
     * static DeviceInformation.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    private static String getImagePath(String iconName) {
        // For example, "virtual_16x16.png" becomes
        // "de/telranix/pasw/vmp/device/impl/resources/virtual_16x16.png".
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(String iconName) {
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        String imgName;
        // Maps each size to its icon file. Any size not listed falls to default and gives an empty
        // Optional, and a null eis makes the switch throw NullPointerException.
        switch(eis){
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
        // For example, LARGE picks virtual_64x64.png, which getImagePath prefixes with
        // BASEPATH_ICONS to form the full classpath resource path.
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Name_Short();
    }

    public static String getDeviceTypeName(){
        return UNIQUENAME_VIRTUALDEVICE;
    }
    
    @Override
    public String getUniqueName() {
        return getDeviceTypeName();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.VirtualDevices");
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
        return DEVICE_IMAGE_XLARGE;
    }

    @Override
    public ImageIcon getSmallImage() {
        // The small image is the 64x64 icon, while getSmallIcon returns the 16x16 one.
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
    public Set<Values> getTransientDetectionValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(Values value) {
        return Collections.emptySet();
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
        // Collections.emptySet is immutable, as are the empty sets the methods below return.
        return IO_TYPES;
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
        // Empty whatever detail class is asked for.
        return Optional.empty();
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }
}
