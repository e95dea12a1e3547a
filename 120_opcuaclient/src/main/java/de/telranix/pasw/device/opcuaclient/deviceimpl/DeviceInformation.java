/*
 * Describes this device type to the framework: a fixed unique name and type key, localized display
 * and group names, icons in four sizes, the shared creator and a norm detail. The icons are loaded
 * once into static fields at class initialization. getImageUrl instead returns resource paths
 * built from the same file names. Measurement queries return empty sets, except getInputs and
 * getIOTypes, which return null.
 */
package de.telranix.pasw.device.opcuaclient.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.opcuaclient.DeviceCreator;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation implements IDeviceInformation {

    /**
     * Ends with a slash so getImagePath can join prefix and file name by plain concatenation.
     */
    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/opcuaclient/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "opcuaclient_233x233.png";
    private static final String DEVICE_ICON_LARGE_NAME = "opcuaclient_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "opcuaclient_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "opcuaclient_16x16.png";

    /**
     * Initialized in declaration order after the name constants they use; the true flag asks
     * ImageUtilities for localized variants of each icon.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    /**
     * Returned by getUniqueName and getUniqueNameStatic, and used by DevicetypeNamesConverter as
     * the unique type name.
     */
    private static final String UNIQUENAME_OPCUACLIENT = "Generic OPC-UA client";

    /**
     * The type key; the project database and the Devices/Modules entry use it.
     */
    private static final String DEVICE_TYPE = "ZZOpcUaClient";

    /**
     * A single shared creator; its createDevice still builds a new Device on each call.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    private static String getImagePath(String iconName) {
        // For example, "opcuaclient_16x16.png" becomes
        // "de/telranix/pasw/device/opcuaclient/resources/opcuaclient_16x16.png".
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(String iconName) {
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        String imgName;
        // Each size picks its icon file; for example MEDIUM gives opcuaclient_32x32.png, and
        // getImagePath prefixes the resources folder. A value without a case leaves imgName null,
        // so the result is an empty Optional.
        switch (eis) {
            case SMALL:
                imgName = DEVICE_ICON_SMALL_NAME;
                break;
            case LARGE:
                imgName = DEVICE_ICON_LARGE_NAME;
                break;
            case MEDIUM:
                imgName = DEVICE_ICON_MEDIUM_NAME;
                break;
            case EXTRA_LARGE:
                imgName = DEVICE_ICON_EXTRALARGE_NAME;
                break;
            default:
                imgName = null;
                break;
        }
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    @Override
    public String getDisplayName() {
        // Same key as Bundle.Device_Name, resolved from this package's bundle.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getUniqueName() {
        return getUniqueNameStatic();
    }

    public static String getUniqueNameStatic() {
        return UNIQUENAME_OPCUACLIENT;
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.OpcUa");
    }

    /**
     * Not offered in the device type list; the device is added through its template.
     */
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

    /**
     * Sizes differ from the getter names: getSmallImage gives the 64x64 icon, getIcon the 32x32
     * icon and getSmallIcon the 16x16 icon.
     */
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
        // Returns null, not an empty set, as getIOTypes does; callers must handle null for both.
        return null;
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
        return null;
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
        Optional<T> opt;
        // True when deviceDetail is IDeviceNormDetail or any supertype of it, so such requests
        // yield a new DeviceNormDetail on each call; requests for other types, including
        // implementations of IDeviceNormDetail, get an empty Optional.
        if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
            opt = Optional.of((T) new DeviceNormDetail());
        } else {
            opt = Optional.empty();
        }
        return opt;
    }

}
