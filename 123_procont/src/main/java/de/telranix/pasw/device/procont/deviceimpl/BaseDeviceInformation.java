/*
 * Abstract default device information for a device that has no transient detection, waveform
 * recording, events, sequences or flags. Every set getter here returns an empty set, and every
 * Optional getter returns empty, whatever argument it is given. Subclasses implement the remaining
 * IDeviceInformation members and override these where a device supports more.
 */
package de.telranix.pasw.device.procont.deviceimpl;

import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public abstract class BaseDeviceInformation implements IDeviceInformation {

    @Override
    public Set< Values > getTransientDetectionValues() {
        // Collections.emptySet is immutable, so a caller that tries to add to the result gets an
        // UnsupportedOperationException.
        return Collections.emptySet();
    }

    @Override
    public Set< Values > getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    @Override
    public Set< Types > getWaveformRecorderInputs(Values value) {
        // The value argument is ignored: any value, null included, yields an empty set.
        return Collections.emptySet();
    }

    @Override
    public Set< EventType > getEventTypes() {
        return Collections.emptySet();
    }

    @Override
    public Set< TransientType > getTransientTypes(Values value) {
        return Collections.emptySet();
    }

    @Override
    public Set< SequenceType > getSequenceTypes() {
        return Collections.emptySet();
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    public < T extends IDeviceDetail > Optional< T > getDetail(Class< T > deviceDetail) {
        // Every requested detail class yields empty, so callers must handle a missing detail.
        return Optional.empty();
    }

    @Override
    public Optional< IDiscoveryPortResponseParser > getDiscoveryPortResponseParser() {
        return Optional.empty();
    }
}
