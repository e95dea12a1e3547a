package de.telranix.pasw.opcua.impl.genericdevice.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.opcua.impl.genericdevice.DeviceCreator;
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
import org.openide.util.lookup.ServiceProvider;

/**
 * Provides device information for the UI. We map all entries to the OPC-UA
 * resources.<br>
 * <br>
 * This information is visible in the devicelist of the UI.
 */
@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation implements IDeviceInformation {

    private static final String BASEPATH_ICONS = "de/telranix/pasw/opcua/impl/genericdevice/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "opcuaclient_233x233.png";
    private static final String DEVICE_ICON_LARGE_NAME = "opcuaclient_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "opcuaclient_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "opcuaclient_16x16.png";

    /**
     * Icons are loaded once, during class initialisation, from BASEPATH_ICONS.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    private static final String UNIQUENAME_OPCUACLIENT = "Generic OPC-UA client";

    /**
     * The type key. It is distinct from the unique name and from the localized display name.
     */
    private static final String DEVICE_TYPE = "ZZOpcUaClient";

    private static String getImagePath(final String iconName) {
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(String iconName) {
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    /**
     * Returns a resource path, not a loaded image. For example, SMALL gives
     * ".../resources/opcuaclient_16x16.png". Sizes without a case give an empty Optional.
     */
    @Override
    public Optional<String> getImageUrl(final EImageSize eis) {
        String imgName;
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
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    /**
     * Returns the name of this deviceinformation displayed in the
     * devicelist.
     *
     * @return The name of this deviceinformation.
     */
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

    /**
     * @return The statically defined unique name.
     */
    public static String getUniqueNameStatic() {
        return UNIQUENAME_OPCUACLIENT;
    }

    /**
     * Returns the Group name, the OPC-UA device group.
     *
     * @return The devicegroup name for this deviceinformation.
     */
    @Override
    public String getGroup() {
        return Bundle.Devices_OpcUa();
    }

    /**
     * Determines whether instances of this DeviceType can be created
     * manually ( within the UI ) or not.
     *
     * @return true - in case the UI enables the User to create cards.
     */
    @Override
    public boolean isCreatable() {
        return false;
    }

    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    /**
     * Returns the image that will be displayed.
     *
     * @return The image that will be displayed.
     */
    @Override
    public ImageIcon getLargeImage() {
        // The "large" image is the 233x233 icon. Each getter returns the next bigger file than its
        // name suggests: small image gives 64x64, icon gives 32x32, small icon gives 16x16.
        return DEVICE_IMAGE_XLARGE;
    }

    /**
     * Returns the image that will be displayed in the tooltip of
     * the devicegroup or in the detail view.
     *
     * @return The image that will be displayed in the tooltip of
     * the devicegroup or in the detail view.
     */
    @Override
    public ImageIcon getSmallImage() {
        return DEVICE_IMAGE_LARGE;
    }

    /**
     * Returns the image that will be displayed in the tooltip of the
     * devicelisttree.
     *
     * @return The image that will be displayed in the tooltip of the
     * devicelisttree.
     */
    @Override
    public ImageIcon getSmallIcon() {
        return DEVICE_IMAGE_SMALL;
    }

    /**
     * Returns the image that will be displayed in the devicelisttree.
     *
     * @return The image that will be displayed in the devicelisttree.
     */
    @Override
    public ImageIcon getIcon() {
        return DEVICE_IMAGE_MEDIUM;
    }

    /**
     * This pseudo-device has no inputs, values, events or IO types, so every set here is empty.
     */
    @Override
    public Set<Input> getInputs() {
        return Collections.emptySet();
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
    public Set<Types> getWaveformRecorderInputs(Values wfr) {
        return Collections.emptySet();
    }

    @Override
    public Set<EventType> getEventTypes() {
        return Collections.emptySet();
    }

    @Override
    public Set<TransientType> getTransientTypes(Values transient_detection) {
        return Collections.emptySet();
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.emptySet();
    }

    @Override
    public Set<IType> getIOTypes() {
        return Collections.emptySet();
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    /**
     * Declared after the icons but still set during class initialisation, before any instance
     * method can return it.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
        Optional<T> opt;
        // True when the requested class is IDeviceNormDetail or a supertype such as IDeviceDetail.
        // In that case the unchecked cast holds, because DeviceNormDetail implements
        // IDeviceNormDetail.
        if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {

            // A new detail object is built on every call.
            opt = Optional.of((T) new DeviceNormDetail());
        } else {
            opt = Optional.empty();
        }
        return opt;
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }
}
