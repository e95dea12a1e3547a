/*
 * Supplies the fixed description of this device model: icon paths and preloaded icons in four
 * sizes, localized display and group names, the three phase inputs with matching IO types, a
 * minimum firmware revision and a norm detail. All data is built once in static fields and the
 * static initializer, so every instance returns the same shared values. Transient, waveform, event
 * and sequence queries all answer with empty sets.
 */
package de.telranix.pasw.device.umg96rmm;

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

import java.util.ArrayList;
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
 * Static information about the UMG 96RM-M device: icons, names, inputs,
 * firmware requirements and supported details.
 */
public class DeviceInformation implements IDeviceInformation {
    /**
     * Ends with a slash because getImagePath joins it to the file name with no separator.
     */
    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/umg96rmm/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "umg96rm_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME = "umg96rm_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "umg96rm_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "umg96rm_16x16.png";
    // in this place you will have to change the icons
    // there are 4 sizes available
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    /**
     * Unmodifiable view over an EnumSet, so iteration follows Input's declaration order rather
     * than the order passed to EnumSet.of.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));

    /**
     * Filled in the static block below; a LinkedHashSet keeps the L1, L2, L3 insertion order.
     */
    private static final Set<IType> IO_TYPES;

    /**
     * Same literal that Configuration.getDeviceType returns.
     */
    private static final String UNIQUENAME_UMG96RMM = "UMG96RM-M";
    private static final String DEVICE_TYPE = "JanitzaUMG96RMM";
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
    
    /**
     * Lowest firmware revision accepted by checkFirmware and shown by getRequiredFirmware.
     */
    private static final int FIRSTVALIDFIRMWAREREV = 22;

    static {
        // Builds one type per phase with TypeBuilder, then collects the built types in insertion
        // order.
        final List<ITypeBuilder> iotypeList = new ArrayList<>();
        iotypeList.add(TypeBuilder.of(Type.L1));
        iotypeList.add(TypeBuilder.of(Type.L2));
        iotypeList.add(TypeBuilder.of(Type.L3));

        final List<IType> itypes = iotypeList.stream().map(builder -> builder.build()).collect(Collectors.toList());
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(itypes));
    }


    private static String getImagePath(String iconName) {
        // Example: "umg96rm_16x16.png" gives
        // "de/telranix/pasw/device/umg96rmm/resources/umg96rm_16x16.png".
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(String iconName) {
        // The true argument asks ImageUtilities to look for a localized variant of the resource.
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(final EImageSize imageSize) {
        // Maps the size to a file name and returns its resource path, not a loaded image; LARGE
        // gives ".../umg96rm_64x64.png".
        String imgName;
        switch (imageSize) {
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
            // Any other constant leaves the name null, which Optional.ofNullable turns into an
            // empty result; a null imageSize throws NullPointerException at the switch instead.
            default:
                imgName = null;
                break;
        }

        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    @Override
    public String getDisplayName() {
        // Resolved from the package resource bundle on each call, so the text follows the current
        // locale.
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

    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG96RMM;
    }


    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixUMG96Series");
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
     * The four image getters map as: large image 230x230, small image 64x64, small icon 16x16,
     * icon 32x32.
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
        // This model reports no transient, waveform, event or sequence values, whatever argument
        // is passed.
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
        // IO_TYPES is already unmodifiable; the extra wrapper likewise gives callers a read-only
        // view.
        return Collections.unmodifiableSet(IO_TYPES);
    }

    public boolean checkFirmware(int firmwareRev) {
        // Inclusive bound: revision 21 gives false, 22 gives true.
        return firmwareRev >= FIRSTVALIDFIRMWAREREV;
    }

    public String getRequiredFirmware() {
        // Yields the text ">= 22", matching the bound used by checkFirmware.
        return String.format(">= %d", FIRSTVALIDFIRMWAREREV);
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(final Class<T> deviceDetail) {
        Optional<T> opt;

        // isAssignableFrom is called on the requested class, so asking for IDeviceNormDetail or
        // any supertype such as IDeviceDetail yields a new DeviceNormDetail, while a subtype or
        // unrelated class yields an empty Optional.
        if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
            // The unchecked cast holds because the check above ensures DeviceNormDetail is
            // assignable to T.
            opt = (Optional<T>) Optional.of(new DeviceNormDetail());
        } else {
            opt = Optional.empty();
        }
        return opt;
    }


    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // No parser is offered for discovery port responses.
        return Optional.empty();
    }

}
