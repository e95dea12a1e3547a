/*
 * Describes this device type to the framework: names, group, icons and image paths, measured
 * inputs and I/O types, and which optional capabilities it has. Inputs, I/O types, the device
 * creator and all four icons are created once in static initializers and shared by every instance,
 * so the getters return the same objects each time. Transient, waveform, event and sequence
 * queries all answer with empty sets. The only detail offered is the norm detail.
 */
package de.telranix.pasw.device.umg103plus.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.umg103plus.DeviceCreator;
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

public class DeviceInformation implements IDeviceInformation {

    private static final Set<Input> INPUTS;
    private static final Set<IType> IO_TYPES;

    private static final String DEVICE_TYPE = "JanitzaUMG103Plus";
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    static {
        // The inputs are the three phases L1, L2 and L3, wrapped so callers cannot change the
        // shared set.
        INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
        List<IType> typeList;
        // Each phase type is turned into a builder and built. The LinkedHashSet keeps the L1, L2,
        // L3 order and drops any equal results.
        typeList = Arrays.asList(Type.L1, Type.L2, Type.L3)
                .stream()
                .map(TypeBuilder::of)
                .map(ITypeBuilder::build)
                .collect(Collectors.toList());
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));
    }

    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/umg103plus/resources/";

    private static final String UNIQUENAME_UMG103PLUS = "UMG103CBM";

    private static final String DEVICE_ICON_EXTRALARGE_NAME = "umg103cbm_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME = "umg103cbm_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "umg103cbm_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "umg103cbm_16x16.png";
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    private static String getImagePath(String iconName) {
        // For example, "umg103cbm_16x16.png" becomes
        // "de/telranix/pasw/device/umg103plus/resources/umg103cbm_16x16.png".
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(String iconName) {
        // The path is a classpath resource under the icon base folder, and the true flag lets the
        // NetBeans image utilities look for a localized variant of the image.
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        String imgName;
        // Maps the requested size to the same file names used for the loaded icons. A size not
        // listed leaves the name null, which the Optional turns into an empty result instead of a
        // path.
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
        return Bundle.Device_Name();
    }

    @Override
    public String getUniqueName() {
        return UNIQUENAME_UMG103PLUS;
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }
    
    /**
     * Gives the unique name without needing an instance; it returns the same value as
     * getUniqueName.
     */
    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG103PLUS;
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

    /**
     * The four image getters return the loaded icons as follows: large image 230x230, small image
     * 64x64, small icon 16x16, icon 32x32.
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
    public Set<Values> getTransientDetectionValues() {
        return Collections.<Values>emptySet();
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.<Values>emptySet();
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(Values values) {
        return Collections.<Types>emptySet();
    }

    @Override
    public Set<EventType> getEventTypes() {
        return Collections.<EventType>emptySet();
    }

    @Override
    public Set<TransientType> getTransientTypes(Values value) {
        return Collections.<TransientType>emptySet();
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.<SequenceType>emptySet();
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
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
        Optional<T> opt;
        // The check runs from the requested class to the norm detail interface. Asking for
        // IDeviceNormDetail, or any supertype of it within the bound, yields a detail; an
        // unrelated detail class gives an empty result.
        if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
            // A new DeviceNormDetail is created on each call. The cast matches because the
            // requested class is assignable from the norm detail interface that this class
            // implements.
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
