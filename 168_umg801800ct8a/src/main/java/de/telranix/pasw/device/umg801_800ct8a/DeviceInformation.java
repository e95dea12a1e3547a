/*
 * Static description of the 800-CT8-A module: names, group, icons, inputs and supported feature
 * sets. Localized strings come from the bundle, and norm handling is delegated to a fresh
 * DeviceNormDetail. The three inputs and I/O types are built once as unmodifiable constants, so
 * callers can read them but never change them. Every transient, waveform, event and sequence query
 * returns an empty set. No discovery parser is offered, and the device cannot be created by
 * itself.
 */
package de.telranix.pasw.device.umg801_800ct8a;

import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.BaseDeviceInformation;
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

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.NbBundle;

public class DeviceInformation extends BaseDeviceInformation {

    /**
     * These are the three phase inputs L1, L2 and L3; any attempt to modify the set throws.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
    private static final Set<IType> IO_TYPES;
    static {
        // Each phase Type goes through its builder once, in the class initializer, so every call
        // to getIOTypes shares the same instances.
        final List<IType> typeList = Stream.of(Type.L1, Type.L2, Type.L3)
                .map(TypeBuilder::of)
                .map(ITypeBuilder::build)
                .collect(Collectors.toList());
        // LinkedHashSet keeps the L1, L2, L3 order of the stream while removing duplicates.
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));
    }
    /**
     * Must match SubDeviceDescriptor's type string, while the unique name below matches its
     * DEVICE_NAME; the two values differ on purpose.
     */
    private static final String DEVICE_TYPE = "Telranix800-CT8-A";
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    @Override
    public String getDisplayName() {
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
     * Static so DevicetypeNamesConverter can read the unique name without an instance.
     */
    public static String getUniqueNameStatic() {
        return "800-CT8-A";
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixDinRail");
    }

    /**
     * False keeps the device out of direct creation.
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
    public Set<Input> getInputs() {
        return INPUTS;
    }

    /**
     * This empty set, like those of the following feature queries, is immutable and ignores any
     * argument, so callers get nothing to iterate and cannot add entries.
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
    public Set<IType> getIOTypes() {
        return IO_TYPES;
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    protected IDeviceNormDetail createDeviceNormDetail() {
        return new DeviceNormDetail();
    }

    @Override
    protected String getIconsBasePath() {
        // Relative classpath folder ending in a slash, so icon file names can be appended to it.
        return "de/telranix/pasw/device/umg801_800ct8a/resources/";
    }

    /**
     * Empty, so discovery responses are never parsed as this device.
     */
    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }

}
