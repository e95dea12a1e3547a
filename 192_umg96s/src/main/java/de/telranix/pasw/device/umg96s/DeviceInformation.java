/*
 * Static description of the UMG96S device: its names, group, icons and their resource paths,
 * measured phase inputs, I/O channel types and optional details. All data is built once during
 * class initialization and returned unchanged, with empty sets for the measurement features the
 * device does not offer. I/O types are assembled from new-style types for the phases and digital
 * channels, plus analogue outputs converted from legacy types through a bridge service found in
 * the default Lookup. Norm queries are answered by a fresh DeviceNormDetail.
 */
package de.telranix.pasw.device.umg96s;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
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
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class DeviceInformation implements IDeviceInformation {

    /**
     * Classpath prefix ending in a slash, so file names can be appended directly.
     */
    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/umg96s/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "umg96s_233x233.png";
    private static final String DEVICE_ICON_LARGE_NAME = "umg96s_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "umg96s_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "umg96s_16x16.png";
    /**
     * Each icon is loaded once at class initialization through ImageUtilities, with the localized
     * flag set.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);
    /**
     * The three phase inputs, wrapped read-only so callers cannot change the shared set.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
    private static final Set<IType> IO_TYPES;

    static {
        // LinkedHashSet keeps the build order (phases, digital inputs, digital outputs, analogue
        // outputs) and drops any types that compare equal. The set is wrapped read-only because
        // getIOTypes returns it directly.
        List<IType> itypes = buildIOTypeList()
                .stream()
                .collect(Collectors.toList());
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(itypes));
    }

    /**
     * Yields up to nine types: L1 to L3, DigitalIn 1 and 2, DigitalOut 1 and 2, then the two
     * external analogue outputs when their legacy conversion succeeds.
     */
    private static List<IType> buildIOTypeList() {
        final List<IType> iotypeList = new ArrayList<>();

        // L1-L3
        iotypeList.add(TypeBuilder.of(de.telranix.pasw.value.core.common.values.Type.L1).build());
        iotypeList.add(TypeBuilder.of(de.telranix.pasw.value.core.common.values.Type.L2).build());
        iotypeList.add(TypeBuilder.of(de.telranix.pasw.value.core.common.values.Type.L3).build());

        // Indices start at 1, so the loop makes channels 1 and 2.
        for (int i = 1; i <= 2; i++) {
            iotypeList.add(TypeBuilder.of(de.telranix.pasw.value.core.common.values.Type.DigitalIn).index(i).build());
        }
        for (int i = 1; i <= 2; i++) {
            iotypeList.add(TypeBuilder.of(de.telranix.pasw.value.core.common.values.Type.DigitalOut).index(i).build());
        }

        // AnalogeOUT
        addConvertedFromLegacy(iotypeList, de.telranix.pasw.value.core.legacy.api.Types.AnalogueOut_Extern1);
        // Each analogue output goes through the legacy bridge; a failed conversion only logs and
        // leaves that output out.
        addConvertedFromLegacy(iotypeList, de.telranix.pasw.value.core.legacy.api.Types.AnalogueOut_Extern2);

        return iotypeList;
    }

    /**
     * Appends the converted type if present; otherwise it logs at SEVERE with the legacy name and
     * adds nothing, so class initialization continues with a shorter list.
     */
    private static void addConvertedFromLegacy(final List<IType> iotypeList, de.telranix.pasw.value.core.legacy.api.Types legacy) {
        final Optional<IType> iType = legacyToIType(legacy);
        if (iType.isPresent()) {
            iotypeList.add(iType.get());
        } else {
            Logger.getLogger(DeviceInformation.class.getName()).log(Level.SEVERE, "IType not found for Type {0}", legacy.name());
        }
    }

    private static Optional<IType> legacyToIType(de.telranix.pasw.value.core.legacy.api.Types type) {
        // The legacy type is paired with the I_Effective value to form a ValueType, which the
        // bridge imports as an IValue. The IType, if there is one, is read from that value's own
        // lookup.
        ValueType vType = ValueType.valueOf(Values.I_Effective, type);

        IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        IValue importByValueType = bridge.importByValueType(vType);
        return importByValueType.lookup(IType.class);
    }

    /**
     * Example: "umg96s_16x16.png" becomes
     * "de/telranix/pasw/device/umg96s/resources/umg96s_16x16.png".
     */
    private static String getImagePath(String iconName) {
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(String iconName) {
        return ImageUtilities.loadImageIcon(DeviceInformation.getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        String imgName = null;
        // Maps each size to its file name; for example, MEDIUM gives "umg96s_32x32.png", returned
        // as "de/telranix/pasw/device/umg96s/resources/umg96s_32x32.png". An unmatched size leaves
        // imgName null and yields an empty Optional.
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

    @Override
    public String getDisplayName() {
        // Read from the package resource bundle; NbBundle throws MissingResourceException if
        // "Device.Name" is missing.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getUniqueName() {
        return getUniqueNameStatic();
    }

    @Override
    public String getType() {
        // Differs from getUniqueName: the type is "TelranixUMG96S", while the unique name is
        // "UMG96S".
        return DEVICE_TYPE;
    }

    private final static String UNIQUENAME_UMG96S = "UMG96S";
    /**
     * Evaluates to "TelranixUMG96S".
     */
    private final static String DEVICE_TYPE = "Telranix".concat(UNIQUENAME_UMG96S);

    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG96S;
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixUMG96Series");
    }

    @Override
    public boolean isCreatable() {
        // Returns false, so the device reports itself as not creatable even though it supplies a
        // creator.
        return false;
    }

    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    /**
     * Sizes map unevenly to method names: getLargeImage gives 233x233, getSmallImage 64x64,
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

    /**
     * This getter and the set getters after it all return immutable empty sets and ignore any
     * argument, so no transient detection, waveform recording, events or sequences are offered.
     */
    @Override
    public Set<Values> getTransientDetectionValues() {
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
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
        // isAssignableFrom holds when the requested class is IDeviceNormDetail or a supertype of
        // it, so a DeviceNormDetail satisfies the unchecked cast; a new one is made on each call.
        // Any other detail class gives an empty Optional.
        final Optional<T> opt;
        if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
            opt = (Optional<T>) Optional.of(new DeviceNormDetail());
        } else {
            opt = Optional.empty();
        }
        return opt;
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // No discovery response parser is provided for this device.
        return Optional.empty();
    }

}
