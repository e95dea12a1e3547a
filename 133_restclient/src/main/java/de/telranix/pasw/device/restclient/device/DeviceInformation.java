/*
 * Describes the REST client device type to the device framework: its names, type string, a shared
 * DeviceCreator, the supported event, transient and sequence sets, its icons and its norm detail.
 * All state is static and built once, when the class initializes. The sets are immutable and the
 * four icons are loaded eagerly, so each getter only returns a prepared value. getInstance returns
 * the single shared instance. getUniqueNameStatic lets callers such as DevicetypeNamesConverter
 * read the unique name without an instance.
 */
package de.telranix.pasw.device.restclient.device;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.restclient.DeviceCreator;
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

    private static final String UNIQUENAME_RESTCLIENT = "RestClientDevice";
    /**
     * This instance is created before the fields declared below it are initialized, so a
     * constructor added here would still see those static fields as null.
     */
    private static final DeviceInformation INSTANCE = new DeviceInformation();

    private static final String DEVICE_TYPE = "TelranixRestClient";
    /**
     * One creator serves every caller of getDeviceCreator. It has no fields, so each createDevice
     * call still yields a new Device.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    /**
     * EnumSet iterates in ordinal order and ImmutableSet.copyOf keeps that order, so these sets
     * list their constants in declaration order and reject modification.
     */
    private static final Set<EventType> EVENT_TYPES = ImmutableSet.copyOf(EnumSet.allOf(EventType.class));
    private static final Set<TransientType> TRANSIENT_TYPES = ImmutableSet.copyOf(EnumSet.allOf(TransientType.class));
    /**
     * Only effective voltage and current are offered for transient detection.
     */
    private static final Set<Values> TRANSIENT_VALUES = ImmutableSet.copyOf(EnumSet.of(Values.U_Effective,Values.I_Effective));
    private static final Set<SequenceType> SEQUENCETYPES = ImmutableSet.copyOf(EnumSet.of(SequenceType.EffectiveValues,SequenceType.Waveform));

    /**
     * Both sets are empty, so this device reports no inputs and no IO types.
     */
    private static final Set<Input> INPUTS = Collections.emptySet();
    private static final Set<IType> IO_TYPES = Collections.emptySet();

    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/restclient/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "REST-Icon_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME = "REST-Icon_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "REST-Icon_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "REST-Icon_16x16.png";

    /**
     * Loaded while the class initializes; the true flag asks ImageUtilities to look for a
     * localized variant of each resource.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    /**
     * Liefert die Instanz dieser Information zurück.
     *
     * @return DeviceInformation-Instanz
     */
    public static DeviceInformation getInstance() {
        return INSTANCE;
    }

    private static String getImagePath(String iconName) {
        // For example, "REST-Icon_16x16.png" becomes
        // "de/telranix/pasw/device/restclient/resources/REST-Icon_16x16.png", a classpath resource
        // path with no leading slash.
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(String iconName) {
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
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
        }

        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    @Override
    public String getDisplayName() {
        // Reads key Device.Name from the Bundle resource in this class's package; NbBundle throws
        // MissingResourceException if the key is absent.
        return org.openide.util.NbBundle.getMessage(DeviceInformation.class, "Device.Name");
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
     * Liefert den Uniquename dieses Devices zurück
     *
     * @return Uniquename dieses Devices
     */
    public static String getUniqueNameStatic() {
        return UNIQUENAME_RESTCLIENT;
    }

    @Override
    public String getGroup() {
        // The group label comes from the same bundle, under key Devices.RestServiceClient.
        return org.openide.util.NbBundle.getMessage(DeviceInformation.class, "Devices.RestServiceClient");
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
        // getLargeImage returns the 230x230 icon, getSmallImage the 64x64 one, getIcon the 32x32
        // one and getSmallIcon the 16x16 one.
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
    @SuppressWarnings("unchecked")
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> dd) {
        // Objekt bauen, welches IDeviceDetail kann
        Optional<T> opt;
        // True when dd is IDeviceNormDetail itself or a type that it extends, so the new
        // DeviceNormDetail is an instance of dd and the unchecked cast holds. A subtype of
        // IDeviceNormDetail, or an unrelated detail class, gets an empty Optional. A fresh object
        // is built on each call.
        if (dd.isAssignableFrom(IDeviceNormDetail.class)) {
            opt = (Optional<T>) Optional.of(new DeviceNormDetail());
        } else {
            opt = Optional.empty();
        }
        return opt;
    }

    @Override
    public Set<Input> getInputs() {
        return Collections.unmodifiableSet(INPUTS);
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        return TRANSIENT_VALUES;
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(Values values) {
        // The values argument is ignored; there are no recorder inputs for any value.
        return Collections.emptySet();
    }

    @Override
    public Set<EventType> getEventTypes() {
        return EVENT_TYPES;
    }

    @Override
    public Set<TransientType> getTransientTypes(Values values) {
        // The values argument is ignored, so every measurement value gets the same full set of
        // transient types.
        return TRANSIENT_TYPES;
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        return SEQUENCETYPES;
    }

    @Override
    public Set<IType> getIOTypes() {
        return Collections.unmodifiableSet(IO_TYPES);
    }

    @Override
    public boolean hasFlags() {
        return true;
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // This type supplies no parser for discovery-port responses.
        return Optional.empty();
    }

}
