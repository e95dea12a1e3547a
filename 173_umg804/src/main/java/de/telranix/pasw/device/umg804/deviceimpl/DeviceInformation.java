/*
 * Describes the umg804 device type to the rest of the application: fixed identifiers, localized
 * display and group names, icons in four sizes, the device creator and the measurement channels it
 * offers. All data is held in static, unmodifiable fields, so every instance, including the one
 * from getInstance, answers the same way. The channel sets list three phase inputs and an I/O
 * group of three phase types plus 24 numbered inputs. Transient, waveform, event and sequence
 * queries return empty sets, and the only detail supplied is a norm detail.
 */
package de.telranix.pasw.device.umg804.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.DeviceIconHolder;
import de.telranix.pasw.device.umg804.DeviceCreator;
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

import org.openide.util.NbBundle;

public class DeviceInformation implements IDeviceInformation {

    private static final String UNIQUENAME_umg804 = "UMG804";
    /**
     * This is built before the later static fields are set. That works because the constructor
     * reads none of them, and the methods read the statics only when they are called.
     */
    private static final DeviceInformation INSTANCE = new DeviceInformation();

    private static final String DEVICE_TYPE = "JanitzaUMG804";
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
    /**
     * EnumSet keeps the phases in enum declaration order. The wrapper stops callers from changing
     * the shared set.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(
            EnumSet.of(
                    Input.L1, //
                    Input.L2, //
                    Input.L3 //
            )
    );

    private static final Set<IType> IO_TYPES;

    private static final String ICONS_BASE_PATH = "de/telranix/pasw/device/umg804/resources/";
    private static final DeviceIconHolder ICON_HOLDER = new DeviceIconHolder(ICONS_BASE_PATH);

    static {
        // Collects 27 builders in this order: L1, L2, L3, then Input with indexes 1 through 24
        // inclusive.
        final List<ITypeBuilder> _groupTypeList = new ArrayList<>();
        _groupTypeList.add(TypeBuilder.of(Type.L1));
        _groupTypeList.add(TypeBuilder.of(Type.L2));
        _groupTypeList.add(TypeBuilder.of(Type.L3));
        for(int i = 1; i <= 24; i++) {
            _groupTypeList.add(TypeBuilder.of(Type.Input).index(i));
        }
        // Each builder is built exactly once here, so the resulting types stay fixed for the life
        // of the class.
        final List<IType> typeList = _groupTypeList.stream().map(ITypeBuilder::build).collect(Collectors.toList());

        // LinkedHashSet keeps the insertion order above and drops any equal types. The set is then
        // made read-only.
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));
    }

    public static DeviceInformation getInstance() {
        return INSTANCE;
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        // A null size yields an empty Optional without touching the icon holder. Otherwise the
        // path comes from the holder for that size, and the result is empty if the holder returns
        // null.
        return Optional.ofNullable(eis).map(ICON_HOLDER::getImagePath);
    }

    @Override
    public String getDisplayName() {
        // Localized text from the package bundle, under the same key that Bundle.Device_Name
        // reads.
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

    /**
     * Static so that DevicetypeNamesConverter can get the unique name without an instance.
     * getUniqueName returns the same value.
     */
    public static String getUniqueNameStatic() {
        return UNIQUENAME_umg804;
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixDinRail");
    }

    /**
     * Device is creatable.
     *
     * @return true, the device is creatable
     */
    @Override
    public boolean isCreatable() {
        return true;
    }

    /**
     * @return The corresponding device creator
     */
    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    @Override
    public ImageIcon getLargeImage() {
        // The size mapping is shifted one step: the large image uses EXTRA_LARGE, the small image
        // uses LARGE, the small icon uses SMALL and the icon uses MEDIUM.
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
    public Set<IType> getIOTypes() {
        return IO_TYPES;
    }

    /**
     * This and the feature queries below report nothing for this device type and return empty,
     * immutable sets.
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

    /**
     * Return true if Telranix device has L1_NF, flagged value
     *
     * @return false, this device has no flags
     */
    @Override
    public boolean hasFlags() {
        return false;
    }

    /**
     * returns an optional detail or <code>Optional.empty()</code>
     *
     * @param <T> the requested detail type
     * @param deviceDetail the requested detail class
     * @return the optional detail
     */
    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
        final Optional<T> opt;
        // The check runs toward the supertype. A request for IDeviceNormDetail itself or any of
        // its supertypes gets a newly created DeviceNormDetail on each call. Subtypes and
        // unrelated detail classes get empty, and a null class throws NullPointerException.
        if(deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
            opt = (Optional<T>)Optional.of(new DeviceNormDetail());
        } else {
            opt = Optional.empty();
        }
        return opt;
    }

    /**
     * @return always <code>Optional.empty()</code>
     */
    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }

}
