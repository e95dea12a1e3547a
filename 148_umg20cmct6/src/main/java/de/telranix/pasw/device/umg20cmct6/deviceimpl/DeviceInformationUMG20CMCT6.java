/*
 * Static, framework-facing description of the 20CM-CT6 device, registered through @ServiceProvider
 * for lookup by IDeviceInformation. It supplies names, type and group labels from the resource
 * bundle, and four icon sizes loaded once at class initialisation. It also provides upgrade info,
 * a norm-detail object and a device creator. The IO types are built in the static block as one
 * Input type per current input, followed by one SumChannel type per sum channel of
 * DeviceType.UMG20CM_CT6. Events, inputs, transients, sequences, waveform values and discovery all
 * report empty. All instances share the same static state.
 */
package de.telranix.pasw.device.umg20cmct6.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.umg20cm.device.IDeviceInformationUMG20CM;
import de.telranix.pasw.device.umg20cm.device.IUpgradeInfoUMG20CM;
import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cmct6.DeviceCreator;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * Contains the necessary information for interaction with Framework
 */
@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformationUMG20CMCT6 implements IDeviceInformationUMG20CM {

    /**
     * Identifier returned by both getUniqueName and getUniqueNameStatic, so callers without an
     * instance get the same value.
     */
    private static final String UNIQUENAME_UMG20CM_CT6 = "20CM_CT6"; //NOI18N
    private static final IUpgradeInfoUMG20CM UPGRADEINFO = UpgradeInfoUMG20CMCT6.getInstance();

    private static final DeviceInformationUMG20CMCT6 INSTANCE = new DeviceInformationUMG20CMCT6();
    private static final String DEVICE_TYPE = "Telranix20CM-CT6";
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/umg20cmct6/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "20CM_CT6_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME = "20CM_CT6_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "20CM_CT6_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "20CM_CT6_16x16.png";
    /**
     * The icons are loaded while the class initialises, and that happens only after the path
     * constants above have been assigned.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    private static final Set<EventType> EVENT_TYPES = Collections.emptySet();
    private static final Set<Input> INPUTS = Collections.emptySet();
    private static final Set<IType> IO_TYPES;
    /**
     * The channel counts come from the same DeviceType that getDeviceType returns, so the IO types
     * stay consistent with that declaration.
     */
    private static final int NR_MEASCHANNELS = DeviceType.UMG20CM_CT6.getCurrentInputs().size();
    private static final int NR_SUMCHANNELS = DeviceType.UMG20CM_CT6.getSumChannels().size();

    static {
        // Indices are 1-based. For a hypothetical three inputs and one sum channel, the builders
        // would give Input 1, Input 2, Input 3 and then SumChannel 1.
        List<ITypeBuilder> builderList = new ArrayList<>();
        for (int i = 1; i <= NR_MEASCHANNELS; i++) {
            builderList.add(TypeBuilder.of(Type.Input).index(i));
        }
        for (int i = 1; i <= NR_SUMCHANNELS; i++) {
            builderList.add(TypeBuilder.of(Type.SumChannel).index(i));
        }

        var typeList = builderList.stream().map(ITypeBuilder::build).collect(Collectors.toList());
        // LinkedHashSet keeps the build order, with inputs before sum channels. Any equal types
        // built twice would collapse into one entry.
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));
    }

    public static DeviceInformationUMG20CMCT6 getInstance() {
        return INSTANCE;
    }

    private static String getImagePath(String iconName) {
        // Joins the base path and the icon name with no separator added, because the base path
        // already ends in a slash.
        return String.format("%s%s", BASEPATH_ICONS, iconName); //NOI18N
    }

    private static ImageIcon loadImageIcon(String iconName) {
        // The second argument asks ImageUtilities to also look for localized variants of the icon
        // resource.
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    /**
     * Returns the classpath-relative resource path of the icon, not an absolute URL. A constant
     * with no matching case leaves imgName null, and the result is then Optional.empty().
     */
    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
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

        return Optional.ofNullable(imgName).map(DeviceInformationUMG20CMCT6::getImagePath);
    }

    @Override
    public String getDisplayName() {
        return NbBundle.getMessage(DeviceInformationUMG20CMCT6.class, "Device.Name");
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
     * @return Unique identifier for the device type
     */
    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG20CM_CT6;
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformationUMG20CMCT6.class, "Devices.TelranixDinRail");
    }

    /**
     * The device is creatable.
     *
     * @return always true
     */
    @Override
    public boolean isCreatable() {
        return true;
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
    public IUpgradeInfoUMG20CM getUpgradeInfo() {
        return UPGRADEINFO;
    }

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
        // This is true when the requested class is IDeviceNormDetail or one of its supertypes.
        // Asking for DeviceNormDetail.class itself gives empty, because that concrete class is not
        // assignable from the interface.
        if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
            // A fresh DeviceNormDetail is returned on each call, and the cast to T is unchecked.
            return Optional.of((T) new DeviceNormDetail());
        } else {
            return Optional.empty();
        }
    }

    @Override
    public Set<Input> getInputs() {
        // INPUTS is always empty, so callers get an empty read-only set.
        return Collections.unmodifiableSet(INPUTS);
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<de.telranix.pasw.value.core.legacy.api.Values> getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(Values value) {
        return Collections.emptySet();
    }

    @Override
    public Set<EventType> getEventTypes() {
        return EVENT_TYPES;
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
        // IO_TYPES is already unmodifiable, and callers receive a read-only view that keeps the
        // insertion order.
        return Collections.unmodifiableSet(IO_TYPES);
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    public IDeviceType getDeviceType() {
        return DeviceType.UMG20CM_CT6;
    }

    /**
     * This device has no discovery
     * @return Optional.empty()
     */
    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }
}
