/*
 * Describes this device type to the framework: names, group, icons, creator, supported inputs and
 * measurement types, and details. Most answers are constants; inputs and IO types both switch on a
 * system property read on every call, so they change together when it flips. Transient, waveform,
 * event and sequence queries all report empty sets, and the only detail offered is a norm detail.
 */
package de.telranix.pasw.device.emd485p1.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.emd485p1.DeviceCreator;
import de.telranix.pasw.device.emd485shared.deviceimpl.DeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.DeviceIconHolder;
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

public class DeviceInformation implements IDeviceInformation {

    /**
     * Returned by getUniqueName and by the static getUniqueNameStatic, which
     * DevicetypeNamesConverter calls without an instance.
     */
    private static final String UNIQUENAME_EMD485_P1 = "EMD485_P1";

    private static final DeviceInformation INSTANCE = new DeviceInformation();

    private static final String DEVICE_TYPE = "TelranixEMD485_P1";

    /**
     * One shared creator handed out by getDeviceCreator; it builds a new Device per call.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    private static final Set<Input> INPUTS_WITHOUT_DIGIN = Collections
            .unmodifiableSet(EnumSet.of(Input.L1));

    /**
     * Inputs when the property is true: L1 plus two digital inputs, matching the IO types with
     * index 1 and 2.
     */
    private static final Set<Input> INPUTS_WITH_DIGIN = Collections
            .unmodifiableSet(EnumSet.of(Input.L1, Input.DigitalIn1, Input.DigitalIn2));

    /**
     * Filled in the static block below; both sets keep insertion order through LinkedHashSet and
     * are unmodifiable.
     */
    private static final Set<IType> IO_TYPES_WITHOUT_DIGIN;
    private static final Set<IType> IO_TYPES_WITH_DIGIN;

    static {

        // Builds L1, DigitalIn with index 1 and DigitalIn with index 2 in that order; equal built
        // types would collapse into one set entry.
        List<IType> typeList = Arrays.<ITypeBuilder>asList(TypeBuilder.of(Type.L1), TypeBuilder.of(Type.DigitalIn).index(1),
                TypeBuilder.of(Type.DigitalIn).index(2)).stream().map(ITypeBuilder::build)
                .collect(Collectors.toList());

        IO_TYPES_WITH_DIGIN = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));

        List<IType> typeList2 = Arrays.<ITypeBuilder>asList(TypeBuilder.of(Type.L1)).stream().map(ITypeBuilder::build)
                .collect(Collectors.toList());

        IO_TYPES_WITHOUT_DIGIN = Collections.unmodifiableSet(new LinkedHashSet<>(typeList2));

    }

    /**
     * Base resource path given to DeviceIconHolder, which supplies image paths and icons per size.
     */
    private static final String ICONS_BASE_PATH = "de/telranix/pasw/device/emd485p1/resources/";

    private static final DeviceIconHolder ICON_HOLDER = new DeviceIconHolder(ICONS_BASE_PATH);

    static final String FEATURE_TOGGLE_DIG_IN = "pasw-feature-device-emd485-digital-inputs-configurable";

    public static DeviceInformation getInstance() {
        return INSTANCE;
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        // A null size gives an empty Optional, as does a null path from the holder.
        return Optional.ofNullable(eis).map(ICON_HOLDER::getImagePath);
    }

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

    public static String getUniqueNameStatic() {
        return UNIQUENAME_EMD485_P1;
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

    @Override
    public ImageIcon getLargeImage() {
        // Large image uses the EXTRA_LARGE size, small image LARGE, small icon SMALL and icon
        // MEDIUM.
        return ICON_HOLDER.loadImageIcon(EImageSize.EXTRA_LARGE);
    }

    @Override
    public ImageIcon getSmallImage() {
        return ICON_HOLDER.loadImageIcon(EImageSize.LARGE);
    }

    @Override
    public ImageIcon getSmallIcon() {
        return ICON_HOLDER.loadImageIcon(EImageSize.SMALL);
    }

    @Override
    public ImageIcon getIcon() {
        return ICON_HOLDER.loadImageIcon(EImageSize.MEDIUM);
    }

    @Override
    public Set<Input> getInputs() {
        return isDigInEnabled() ? INPUTS_WITH_DIGIN : INPUTS_WITHOUT_DIGIN;
    }

    /**
     * Reads the property on each call; a missing property defaults to false, and
     * Boolean.parseBoolean gives true only for "true" in any letter case, so for example "yes" or
     * "1" leave digital inputs off.
     */
    static boolean isDigInEnabled() {
        return Boolean.parseBoolean(System.getProperty(FEATURE_TOGGLE_DIG_IN, "false"));
    }

    @Override
    public Set<IType> getIOTypes() {
        return isDigInEnabled() ? IO_TYPES_WITH_DIGIN : IO_TYPES_WITHOUT_DIGIN;
    }

    /**
     * No transient detection, waveform recording, events, transients or sequences for this type;
     * each of these queries returns an immutable empty set.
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
    public boolean hasFlags() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {

        Optional<T> opt;

        // isAssignableFrom is true when the requested class is IDeviceNormDetail or one of its
        // supertypes, for example IDeviceDetail itself, so those requests get a new
        // DeviceNormDetail each call; any other class gives empty, and a null class throws
        // NullPointerException.
        if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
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
