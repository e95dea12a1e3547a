/*
 * Describes an ABB device as having no measurement capabilities: every value, waveform, event,
 * transient and sequence query answers with an empty set, flags are absent and no discovery
 * response parser exists. The only detail it offers is a norm detail, created in getDetail.
 * Because the class is abstract, concrete subclasses must supply any IDeviceInformation members
 * not implemented here.
 */
package de.telranix.pasw.device.abb.deviceimpl;

import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Standard implementation of the interface {@link IDeviceInformation}
 *
 */
public abstract class BaseDeviceInformation implements IDeviceInformation {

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

    /**
     * The check passes when the requested type is IDeviceNormDetail or one of its supertypes, and
     * each such call returns a new DeviceNormDetail. A request for any other type gets an empty
     * Optional.
     */
    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
        Optional<T> opt;
        if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
            opt = (Optional<T>) Optional.of(new DeviceNormDetail());
        }
        else {
            opt = Optional.empty();
        }
        return opt;
        
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }
}
