/*
 * Describes the capabilities of a measurement group device to the base device-information
 * framework: three phase inputs, effective current and voltage for transient detection, one event
 * type, two sequence types and no waveform recorder. The capability sets are built once as static,
 * unmodifiable collections and the same instances are returned on every call, so callers cannot
 * alter them. Users cannot create the device directly, since isCreatable returns false; instances
 * come from the shared DeviceCreator. Transient types are answered per value: only values in the
 * supported transient set get the three transient types.
 */
package de.telranix.pasw.device.umg801.measurementgroup;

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

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.NbBundle;

/**
 * DeviceInformation for UMG801MeasurementGroup.
 *
 */
public class DeviceInformation extends BaseDeviceInformation {

    /**
     * Fixed phase inputs L1 to L3; EnumSet iterates them in enum declaration order.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(
            EnumSet.of(Input.L1, Input.L2, Input.L3)
    );

    /**
     * Assigned in the static initializer at the end of the class, because building it needs a
     * stream pipeline.
     */
    private final static Set<IType> IO_TYPES;

    /**
     * LinkedHashSet keeps the order Absolute, Envelope, Slope for iteration, unlike the
     * HashSet-backed sets below, whose order is unspecified.
     */
    private final static Set<TransientType> SUPPORTED_TRANSIENT_TYPES
            = Collections.unmodifiableSet(
                    new LinkedHashSet<>(Arrays.asList(
                            TransientType.Absolute,
                            TransientType.Envelope,
                            TransientType.Slope
                    ))
            );
    private final static Set<SequenceType> SUPPORTED_SEQUENCE_TYPES
            = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                            SequenceType.EffectiveValues,
                            SequenceType.Waveform
                    )));
    private final static Set<Values> SUPPORTED_TRANSIENT_VALUES
            = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                            Values.I_Effective,
                            Values.U_Effective
                    )));

    private static final String DEVICE_TYPE = "JanitzaUMG801MeasurementGroup";

    /**
     * One shared creator instance; every call of getDeviceCreator returns it.
     */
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

    public static String getUniqueNameStatic() {
        return "UMG801 Measurement Group";
    }

    @Override
    public String getGroup() {
        // The group caption is read from the bundle of another package's DeviceInformation class,
        // so this device shows the same group label as that class.
        return NbBundle.getMessage(de.telranix.pasw.device.umg801_800ct8a.DeviceInformation.class,
                "Devices.TelranixDinRail");
    }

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

    @Override
    public Set<Values> getTransientDetectionValues() {
        return SUPPORTED_TRANSIENT_VALUES;
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(Values values) {
        return Collections.emptySet();
    }

    @Override
    public Set<EventType> getEventTypes() {
        return Collections.singleton(EventType.CurrentOver);
    }

    @Override
    public Set<TransientType> getTransientTypes(Values values) {
        // Example: Values.I_Effective returns the three supported transient types, while a value
        // outside the set, such as one not listed in SUPPORTED_TRANSIENT_VALUES, yields an empty
        // set.
        if(!SUPPORTED_TRANSIENT_VALUES.contains(values)) {
            return Collections.emptySet();
        }
        return SUPPORTED_TRANSIENT_TYPES;
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        return SUPPORTED_SEQUENCE_TYPES;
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
        return "de/telranix/pasw/device/umg801/measurementgroup/resources/";
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }

    static {

        // Each phase Type is wrapped by TypeBuilder.of and built into an IType; the LinkedHashSet
        // keeps the L1, L2, L3 order and collapses any results that are equal.
        final List<IType> typeList =
            Stream.of(Type.L1, Type.L2, Type.L3)
            .map(TypeBuilder::of)
            .map(ITypeBuilder::build)
            .collect(Collectors.toList());
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));
    }

}
