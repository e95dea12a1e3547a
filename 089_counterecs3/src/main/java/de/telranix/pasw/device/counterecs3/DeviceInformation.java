package de.telranix.pasw.device.counterecs3;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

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
import org.openide.util.NbBundle;

/**
 * Class to hold information about this Device and its configurations.
 */
public class DeviceInformation implements IDeviceInformation {

    // ===============================================================================================
    // Global available values as name and path. The images are stored in the same storage as the classes

    /**
     * Base path, shared for all images of this device
     */
    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/counterecs3/resources/";

    /**
     * These names must match the files under BASEPATH_ICONS. getImageUrl and the preloaded
     * ImageIcon fields both use them.
     */
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "ECS3-125_230x230.gif";
    private static final String DEVICE_ICON_LARGE_NAME = "ECS3-125_64x64.gif";
    private static final String DEVICE_ICON_MEDIUM_NAME = "ECS3-125_32x32.gif";
    private static final String DEVICE_ICON_SMALL_NAME = "ECS3-125_16x16.gif";

    /**
     * Each icon is loaded once, when the class is initialized, and then shared by all callers.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    /** The inputs this device maintains internally. */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(// three-phase inputs
            Input.L1,
            Input.L2,
            Input.L3
    ));

    /** The IO-Types this device supports. */
    private static final Set<IType> IO_TYPES; // filled in static init
    static {
        // Each of L1, L2 and L3 is wrapped by TypeBuilder and built into an IType.
        final List<IType> typeList = Arrays.asList(
                Type.L1,
                Type.L2,
                Type.L3)
                .stream()
                .map(TypeBuilder::of)
                .map(ITypeBuilder::build)
                .collect(Collectors.toList());

        // LinkedHashSet keeps the L1, L2, L3 order and drops duplicates. The unmodifiable wrapper
        // stops callers of getIOTypes from altering this shared set.
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));
    }

    /**
     * Complete helper-method to get a correct Path-String to a image. Using the variable {@code BASEPATH_ICONS}
     * @param iconName file name of the image
     * @return path of the image
     */
    private static String getImagePath(final String iconName) {
        // BASEPATH_ICONS already ends with "/", so no separator is added. For example,
        // "ECS3-125_16x16.gif" becomes
        // "de/telranix/pasw/device/counterecs3/resources/ECS3-125_16x16.gif".
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    /**
     * Take the name of the image and create a ready to use ImageIcon for the Device.
     * @param iconName file name of the image
     * @return ImageIcon
     */
    private static ImageIcon loadImageIcon(final String iconName) {
        // The true argument asks ImageUtilities for a localized variant of the resource.
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    // ===============================================================================================
    // Variables specifically to this device (device type, name, etc.). This values are not global and stored local in this class

    /** The unique name of this device */
    private static final String UNIQUENAME_ECS3 = "Counter ECS3";

    /** The device type of this device. */
    private static final String DEVICE_TYPE = "HerholdECS3";

    /**
     * The device creator of this device.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    // ===============================================================================================
    // Methods and implementations

    @Override
    public Optional<String> getImageUrl(final EImageSize eis) {
        // Stays null for any EImageSize not handled below, which makes the result an empty
        // Optional. A null eis throws NullPointerException at the switch.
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
        }
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    @Override
    public String getDisplayName() {
        // The name is read from the "Device.Name" key in this package's bundle. NbBundle throws
        // MissingResourceException if the key is absent.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getUniqueName() {
        // Same constant as DevicetypeNamesConverter.getUniqueTypeName, so the two names always
        // agree.
        return getStaticUniqueName();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    /**
     * Static variant of the unique name, use only on rare display and structure cases inside this module.
     * @return Unique Name of this device
     */
    public static String getStaticUniqueName() {
        return UNIQUENAME_ECS3;
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.ECSSeries");
    }

    @Override
    public boolean isCreatable() {
        return false;
    }

    // ===============================================================================================
    // Methods and implementations

    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    @Override
    public ImageIcon getLargeImage() {
        // Size mapping: getLargeImage returns the 230x230 image, getSmallImage 64x64, getIcon
        // 32x32, and getSmallIcon 16x16.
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
        // The shared, unmodifiable set of the three phase inputs.
        return INPUTS;
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        // This method and those below return immutable empty sets: this device reports no
        // transient, waveform, event or sequence data.
        return Collections.emptySet();
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(final Values value) {
        return Collections.emptySet();
    }

    @Override
    public Set<EventType> getEventTypes() {
        return Collections.emptySet();
    }

    @Override
    public Set<TransientType> getTransientTypes(final Values value) {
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

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(final Class<T> deviceDetail) {
        final java.util.Optional<T> opt;

        // This is true when the request is IDeviceNormDetail or one of its supertypes, so asking
        // for IDeviceDetail also yields the norm detail. That is also why the cast to T holds. A
        // new instance is created on each call.
        if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
            opt = Optional.of((T) new DeviceNormDetail());
        }
        else {
            opt = Optional.empty();
        }
        return opt;
    }

    /**
     * Device can't be discovered by a discovery-Service
     */
    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }
}
