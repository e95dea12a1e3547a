/*
 * Describes the 800-DI14 device type to the base device-information framework. It supplies its
 * names, group, icon path, creator and norm details. For every measurement capability (inputs,
 * transient detection, waveform recorder, events, sequences and I/O types) it returns an empty,
 * immutable set. It offers no discovery-port parser, so scanning cannot identify the device
 * through that path.
 */
package de.telranix.pasw.device.umg801_800di14;

import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.BaseDeviceInformation;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import org.openide.util.NbBundle;

public class DeviceInformation extends BaseDeviceInformation {

    /**
     * Shared immutable empty set, so callers cannot add inputs to it.
     */
    private static final Set<Input> INPUTS = Collections.emptySet();

    /**
     * Internal unique identifier of the device that all devices with this type
     * have in common
     */
    private static final String DEVICE_TYPE = "Telranix800-DI14";
    /**
     * A single creator instance is reused by every caller of getDeviceCreator.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    @Override
    public String getDisplayName() {
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getUniqueName() {
        // Delegates to the static form so that DevicetypeNamesConverter gets the same name without
        // an instance.
        return getUniqueNameStatic();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    /**
     * Kept static and identical to DEVICE_NAME in SubDeviceDescriptor, so the unique name can be
     * read without constructing this class.
     */
    public static String getUniqueNameStatic() {
        return "800-DI14";
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixDinRail");
    }

    @Override
    public boolean isCreatable() {
        // Returning false keeps the device from being offered for direct creation; it appears only
        // as a sub-device through SubDeviceDescriptor.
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
        return Collections.emptySet();
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    /**
     * The requested value type is ignored; the result is empty for any argument, including null.
     */
    @Override
    public Set<Types> getWaveformRecorderInputs(final Values type) {
        return Collections.emptySet();
    }

    @Override
    public Set<EventType> getEventTypes() {
        return Collections.emptySet();
    }

    @Override
    public Set<TransientType> getTransientTypes(final Values type) {
        return Collections.emptySet();
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.emptySet();
    }

    @Override
    public Set<IType> getIOTypes() {
        return Collections.emptySet();
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    protected IDeviceNormDetail createDeviceNormDetail() {
        // Returns a fresh DeviceNormDetail on each call; see that class for which norms are
        // reported.
        return new DeviceNormDetail();
    }

    @Override
    protected String getIconsBasePath() {
        // Classpath-relative folder, with a trailing slash, from which the base class resolves
        // icon resources.
        return "de/telranix/pasw/device/umg801_800di14/resources/";
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }
}
