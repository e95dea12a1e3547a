/*
 * Publishes the static description of the device as an IDeviceInformation service. Names and group
 * come from Bundle, and icons come from a DeviceIconHolder rooted at the resources path. The
 * description declares two inputs and matching input types, and no transient, waveform, event or
 * sequence sources. The only detail it offers is a norm detail, created fresh on each request.
 */
package de.telranix.pasw.device.rcm202ab.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.DeviceIconHolder;
import de.telranix.pasw.device.rcm202ab.DeviceCreator;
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

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation implements IDeviceInformation {

    private static final String UNIQUENAME_RCM202AB = "RCM202AB";

    private static final DeviceInformation INSTANCE = new DeviceInformation();
    private static final String DEVICE_TYPE = "JanitzaRCM202AB";
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    /**
     * EnumSet keeps Input01 and Input02 in enum order, and the read-only wrapper lets every caller
     * share the same set.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.Input01, Input.Input02));
    private static final Set<IType> IO_TYPES;

    static {
        // Builds Input types with indices 1 and 2, then feeds each built type back into
        // TypeBuilder.of and builds it a second time.
        final List<IType> typeList = Arrays.asList(
                TypeBuilder.of(Type.Input).index(1).build(),
                TypeBuilder.of(Type.Input).index(2).build()
        ).stream()
                .map(TypeBuilder::of)
                .map(ITypeBuilder::build)
                .collect(Collectors.toList());

        // LinkedHashSet keeps the order index 1 then 2 and drops equal duplicates, and the
        // unmodifiable wrapper makes the shared set read-only.
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));
    }

    private static final String ICONS_BASE_PATH = "de/telranix/pasw/device/rcm202ab/resources/";
    private static final DeviceIconHolder ICON_HOLDER = new DeviceIconHolder(ICONS_BASE_PATH);

    public static DeviceInformation getInstance() {
        return INSTANCE;
    }

    @Override
    public Optional<String> getImageUrl(final EImageSize eis) {
        // A null size gives an empty Optional without asking the holder; a null path from the
        // holder also ends up empty.
        return Optional.ofNullable(eis).map(ICON_HOLDER::getImagePath);
    }


    @Override
    public String getDisplayName() {
        return Bundle.Device_Name();
    }

    @Override
    public String getUniqueName() {
        // Delegates to the static form, so callers without an instance get the same name.
        return getUniqueNameStatic();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    public static String getUniqueNameStatic() {
        return UNIQUENAME_RCM202AB;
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
        // The large image uses EXTRA_LARGE and the small image uses LARGE, while the small icon is
        // SMALL and the plain icon is MEDIUM.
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

    ////////// Device-Information

    @Override
    public Set<Input> getInputs() {
        return INPUTS;
    }

    @Override
    public Set<IType> getIOTypes() {
        return IO_TYPES;
    }


    ////////// Sources

    @Override
    public Set<Values> getTransientDetectionValues() {
        // This device has no measurement sources, so this method and those below return empty
        // immutable sets whatever the argument.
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


    ////////// event types

    @Override
    public Set<EventType> getEventTypes() {
        return Collections.emptySet();
    }


    ////////// TransientType

    @Override
    public Set<TransientType> getTransientTypes(Values value) {
        return Collections.emptySet();
    }


    ////////// SequenceType

    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.emptySet();
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(final Class<T> deviceDetail) {
        final Optional<T> opt;
        // Matches when the requested class is IDeviceNormDetail or a supertype of it, so
        // IDeviceDetail.class also yields the norm detail while a subtype gets empty. The
        // unchecked cast holds because DeviceNormDetail is assignable to any such T. deviceDetail
        // must not be null.
        if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
            opt = Optional.of((T) new DeviceNormDetail());
        } else {
            opt = Optional.empty();
        }
        return opt;
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // No parser is supplied for discovery-port responses.
        return Optional.empty();
    }

}
