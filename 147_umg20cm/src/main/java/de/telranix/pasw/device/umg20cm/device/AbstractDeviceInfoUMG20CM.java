package de.telranix.pasw.device.umg20cm.device;

import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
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

/**
 * Base class that acts as a DeviceInformation for the UMG20CM and implements the 
 * specific parts for this device
 */
public abstract class AbstractDeviceInfoUMG20CM implements IDeviceInformationUMG20CM {

    /**
     * Devices of this type do not have any input metadata
     */
    private static final Set<Input> INPUTS = Collections.emptySet();
        
    /**
     * Helper attribute to hold devices type specific input-channels + sum-channels for core
     */
    private static final Set<IType> IO_TYPES;
    //Maximum number of measurement inputs
    private static final int NR_MEASCHANNELS = 20;
    //Maximum number of possible sum-channels
    private static final int NR_SUMCHANNELS = 7;
    
    static {
        // Builds 20 measurement inputs followed by 7 sum channels, each with a one-based index;
        // the LinkedHashSet keeps that order in IO_TYPES.
        List<ITypeBuilder> builderList = new ArrayList<>();
        // These counts match the UMG20CM entry of DeviceType (Input01 to Input20, SumChannel1 to
        // SumChannel7). They are not read from getDeviceType(), so changing one does not change
        // the other.
        for (int i=1; i <= NR_MEASCHANNELS; i++) {
            builderList.add(TypeBuilder.of(Type.Input).index(new int[]{ i }));
        }
        for (int i=1; i <= NR_SUMCHANNELS; i++) {
            builderList.add(TypeBuilder.of(Type.SumChannel).index(new int[]{ i }));
        }        
        // All builders are built once at class initialisation, so every call to getIOTypes() sees
        // the same 27 type instances.
        List<IType> typeList = builderList.stream().map(ITypeBuilder::build).collect(Collectors.toList());
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));
    }
    
    
    /**
     * Redeclared abstract so each concrete device info has to supply its own upgrade information.
     */
    @Override
    public abstract IUpgradeInfoUMG20CM getUpgradeInfo();

    /**
     * Inputs are not available for the UMG20CM
     * @return Empty unmodifiable Set
     */
    @Override
    public Set<Input> getInputs() {
        return Collections.unmodifiableSet(INPUTS);
    }

    /**
     * Transients are not available for the UMG20CM
     * @return Empty Set
     */
    @Override
    public Set<Values> getTransientDetectionValues() {
        return Collections.emptySet();
    }

    /**
     * Waveforms are not available for the UMG20CM
     * @return Empty Set
     */
    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    /**
     * Waveforms are not available for the UMG20CM
     * @return Empty Set
     */
    @Override
    public Set<Types> getWaveformRecorderInputs(Values value) {
        return Collections.emptySet();
    }

    /**
     * Events are not available for the UMG20CM
     * @return Empty Set
     */
    @Override
    public Set<EventType> getEventTypes() {
        // EVENT_TYPES is declared below this method, but as a static field it is initialised when
        // the class loads, before any instance method can run.
        return EVENT_TYPES;
    }
    private static final Set<EventType> EVENT_TYPES = Collections.emptySet();

    /**
     * Transients are not available for the UMG20CM
     * @return Empty Set
     */
    @Override
    public Set<TransientType> getTransientTypes(Values value) {
        return Collections.emptySet();
    }

    /**
     * Sequences are not available for the UMG20CM
     * @return Empty Set
     */
    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.emptySet();
    }
    
    /**
     * Returns all measurement- and sum-channels available on the device
     * @return Set of types that are valid for the current device
     */
    @Override
    public Set<IType> getIOTypes() {
        return Collections.unmodifiableSet(IO_TYPES);
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public boolean hasFlags() {
        return false;
    }

    /**
     * Every subclass reports UMG20CM unless it overrides this. DeviceType also has UMG20CM_CT6,
     * and this class never returns it.
     */
    @Override
    public IDeviceType getDeviceType() {
        return DeviceType.UMG20CM;
    }

    /**
     * Not supported for UMG20CM, always returns empty Optional
     * @return Optional.empty()
     */
    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // Empty means no discovery parser exists for this device, so callers must not call get()
        // without checking.
        return Optional.empty();
    }
      
}
