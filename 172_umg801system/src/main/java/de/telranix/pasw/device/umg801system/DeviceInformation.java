/*
 * Holds the static catalogue data for this device. That data covers its names, group, icons, the
 * phase inputs L1 to L3 with matching IO types, and its creator. Display and group names come from
 * the resource bundle, and the type name comes from TypeNameHelper. Transient, waveform, event and
 * sequence capabilities are all reported empty, flags are absent, and the device is not
 * user-creatable. Of the details, only the norm detail is offered, as a new DeviceNormDetail on
 * each request.
 */
package de.telranix.pasw.device.umg801system;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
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

import org.openide.util.NbBundle;

public class DeviceInformation implements IDeviceInformation {

    private static final Set<Input> INPUTS;
    private static final Set<IType> IO_TYPES;

    static {
        // The EnumSet is wrapped read-only because every caller gets this same static set.
        INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
        // Each Type goes through the fluent builder to become a built IType. The LinkedHashSet
        // keeps the L1, L2, L3 order and collapses values that are equal.
        final List<IType> typeList = Arrays.asList(
                Type.L1,
                Type.L2,
                Type.L3
        ).stream().map(TypeBuilder::of).map(ITypeBuilder::build).collect(Collectors.toList());
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));
    }

    private static final String UNIQUENAME_UMG801 = "UMG801System";
    private static final String ICONS_BASE_PATH = "de/telranix/pasw/device/umg801system/resources/";

    /**
     * A single holder resolves every image under ICONS_BASE_PATH for all the image methods below.
     */
    private static final DeviceIconHolder ICON_HOLDER = new DeviceIconHolder(ICONS_BASE_PATH);
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        // A null size gives an empty Optional without asking the holder. If the holder returns a
        // null path, the result is also empty.
        return Optional.ofNullable(eis).map(ICON_HOLDER::getImagePath);
    }

    @Override
    public String getDisplayName() {
        // Looks up the key "Device.Name" in the bundle of this class's package. The group name
        // below is read the same way.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getUniqueName() {
        return getUniqueNameStatic();
    }

    /**
     * Static, so DevicetypeNamesConverter can read the unique name without an instance.
     */
    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG801;
    }

    /**
     * The type name is the one registered for this module's DeviceCreator (see TypeNameHelper).
     */
    @Override
    public String getType() {
        return TypeNameHelper.getInstance().getNameInternal();
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixDinRail");
    }

    /**
     * Part of a UMG801, not added by the user.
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
        // The four getters ask for sizes one step apart: large image is EXTRA_LARGE, small image
        // LARGE, icon MEDIUM and small icon SMALL.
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
        return INPUTS;
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        // This and the following capability getters ignore any argument and return the shared
        // immutable empty set.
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
        return IO_TYPES;
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
        final Optional<T> opt;
        // The check runs in reverse of instanceof: it asks whether an IDeviceNormDetail can be
        // assigned to the requested class. Asking for IDeviceNormDetail itself, or a supertype of
        // it, yields a new DeviceNormDetail. An unrelated or narrower class yields empty, and a
        // null class throws NullPointerException.
        if(deviceDetail.isAssignableFrom(IDeviceNormDetail.class)){
            opt = Optional.of((T)new DeviceNormDetail());
        } else {
            opt = Optional.empty();
        }
        return opt;
    }
}
