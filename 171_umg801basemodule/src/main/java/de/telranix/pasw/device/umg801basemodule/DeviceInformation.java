/*
 * Describes the base-module device type to the framework: its fixed identifiers, display strings
 * looked up from the resource bundle, and the event, transient and sequence types it supports. All
 * capability sets are static and built once in the static initializer, so each getter hands out
 * the same shared set rather than a new one. Devices are produced through a single shared
 * DeviceCreator. Inputs, IO types, waveform recorder values, details and the discovery parser all
 * report nothing.
 */
package de.telranix.pasw.device.umg801basemodule;

import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.BaseDeviceInformation;
import de.telranix.pasw.device.umg801.DeviceNormDetail;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import org.openide.util.NbBundle;

public class DeviceInformation extends BaseDeviceInformation {

    /**
     * Both sets are empty and immutable, so the module reports no inputs and no IO types.
     */
    private static final Set<Input> INPUTS = Collections.emptySet();
    private static final Set<IType> IO_TYPES = Collections.emptySet();

    private static final Set<EventType> SUPPORTED_EVENT_TYPES;
    private static final Set<TransientType> SUPPORTED_I_TRANSIENT_TYPES;
    private static final Set<SequenceType> SUPPORTED_SEQUENCE_TYPES;
    /**
     * Same string as TYPE in SubDeviceDescriptor; keep the two equal when changing either.
     */
    private static final String DEVICE_TYPE = "JanitzaUMG801BaseModule";
    /**
     * One creator is shared by all callers; it keeps no state and makes a new Device per call.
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

    /**
     * Static so the unique name can be read without an instance, as DevicetypeNamesConverter does;
     * getUniqueName delegates here so both paths return the same value.
     */
    public static String getUniqueNameStatic() {
        return "UMG801BaseModule";
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixDinRail");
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
        // Effective voltage is the only value offered for transient detection, matching the check
        // in getTransientTypes.
        return Collections.singleton(Values.U_Effective);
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
        return SUPPORTED_EVENT_TYPES;
    }

    @Override
    public Set<TransientType> getTransientTypes(Values value) {
        // Any other value, including null, gives an empty set. For example, passing U_Effective
        // returns Absolute, Envelope and Slope, while any other Values constant returns nothing.
        if (!Values.U_Effective.equals(value)) {
            return Collections.emptySet();
        }
        return SUPPORTED_I_TRANSIENT_TYPES;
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
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
        // No detail class is supported, so every request gets an empty Optional whatever type is
        // asked for.
        return Optional.empty();
    }

    @Override
    protected IDeviceNormDetail createDeviceNormDetail() {
        return new DeviceNormDetail();
    }

    @Override
    protected String getIconsBasePath() {
        return "de/telranix/pasw/device/umg801basemodule/resources/";
    }

    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }

    static {
        EventType[] events = new EventType[]{
            EventType.VoltageOver,
            EventType.VoltageUnder,
            EventType.RapidVoltageChange,
            EventType.FrequencyOver,
            EventType.FrequencyUnder,
            EventType.FrequencyDT
        };
        // A HashSet gives the event types no defined iteration order, unlike the transient set
        // below.
        SUPPORTED_EVENT_TYPES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(events)));

        // A LinkedHashSet keeps the declared order Absolute, Envelope, Slope when callers iterate.
        SUPPORTED_I_TRANSIENT_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(
                TransientType.Absolute,
                TransientType.Envelope,
                TransientType.Slope
        )));

        SequenceType[] sequences = new SequenceType[]{
            SequenceType.EffectiveValues,
            SequenceType.Waveform
        };
        // Wrapped as unmodifiable because these static sets are shared by every caller of the
        // getters.
        SUPPORTED_SEQUENCE_TYPES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(sequences)));
    }

}
