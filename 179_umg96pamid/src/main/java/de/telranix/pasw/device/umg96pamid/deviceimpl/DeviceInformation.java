/*
 * Describes this device model to the framework: its names, group, creator, phase inputs, I/O
 * channels, norm handling, icon path and discovery-response parser. A static initializer builds
 * the I/O type set once, and every getter returns shared immutable sets or constants. Transient,
 * waveform, event and sequence queries all return empty sets, and the flag query returns false.
 * The class is also registered as an IDeviceInformation service for lookup.
 */
package de.telranix.pasw.device.umg96pamid.deviceimpl;

import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.BaseDeviceInformation;
import de.telranix.pasw.device.umg96pamid.DeviceCreator;
import de.telranix.pasw.device.umg96pamid.response.DiscoveryPortResponseParser;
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
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * The annotation registers the class in the NetBeans default lookup, so the framework can create
 * an instance apart from the one Device holds.
 */
@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends BaseDeviceInformation{
    private final static Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
    private final static Set<IType> IO_TYPES;

    private static final String DEVICE_TYPE = "TelranixUMG96PA_MID";
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    /**
     * The inclusive index ranges below give digital inputs 1 to 3 and digital outputs 1 to 3.
     */
    private static final int MININDEX_DIGIN = 1;
    private static final int MAXINDEX_DIGIN = 3;
    private static final int MININDEX_DIGOUT = 1;
    private static final int MAXINDEX_DIGOUT = 3;

    static {
        // Collects builders in insertion order so the final LinkedHashSet keeps the order L1, L2,
        // L3, then DigitalIn 1 to 3, then DigitalOut 1 to 3, which is nine entries unless built
        // types compare equal.
        List<ITypeBuilder> typeList = new ArrayList<>();

        Stream.of(Type.L1, Type.L2, Type.L3).map(TypeBuilder::of).forEach(typeList::add);
        IntStream.rangeClosed(MININDEX_DIGIN, MAXINDEX_DIGIN).forEach(i -> typeList.add(TypeBuilder.of(Type.DigitalIn).index(i)));
        IntStream.rangeClosed(MININDEX_DIGOUT, MAXINDEX_DIGOUT).forEach(i -> typeList.add(TypeBuilder.of(Type.DigitalOut).index(i)));

        // Each builder is built once, and the result is wrapped so callers cannot change the
        // shared set.
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList.stream().map(x -> x.build()).collect(Collectors.toList())));
    }

    @Override
    public String getDisplayName() {
        // Uses the same bundle key as Bundle.Device_Name(), so both return the same text.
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
     * Static so the name is available without an instance. It differs from getType(), which
     * returns "TelranixUMG96PA_MID".
     */
    public static String getUniqueNameStatic() {
        return "UMG96PA_MID";
    }

    @Override
    public String getGroup() {
        // Uses the same key as Bundle.Devices_TelranixUMG96Series().
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixUMG96Series");
    }

    @Override
    public boolean isCreatable() {
        // Returning true lets users create this device type through DEVICE_CREATOR.
        return true;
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
        // An empty result means no transient detection values are offered, and the four methods
        // below do the same for their features.
        return Collections.emptySet();
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(Values parent) {
        return Collections.emptySet();
    }

    @Override
    public Set<EventType> getEventTypes(){
        return Collections.emptySet();
    }

    @Override
    public Set<TransientType> getTransientTypes(Values parent) {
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
        // Returns a new DeviceNormDetail on each call.
        return new DeviceNormDetail();
    }

    @Override
    protected String getIconsBasePath() {
        // The trailing slash lets icon file names be appended directly.
        return "de/telranix/pasw/device/umg96pamid/resources/";
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // Builds a new parser on every call, so no parser state is shared between discoveries.
        return Optional.of(new DiscoveryPortResponseParser());
    }
}
