/*
 * Describes the 800-VM device type to the device framework through fixed answers only: names,
 * group, icon folder and one shared creator. It declares six voltage and frequency event types and
 * transient detection on effective voltage. Inputs, waveform recorder, transient, sequence and I/O
 * types are all empty. It cannot be added directly.
 */
package de.telranix.pasw.device.umg800vm;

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
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.openide.util.NbBundle;

/**
 * DeviceInformation fuer Geraet 800-VM
 */
public class DeviceInformation extends BaseDeviceInformation {

    /** Set mit allen Eingaengen */
    private static final Set<Input> INPUTS = Collections.emptySet();
    /** Geraetetypbezeichnung */
    private static final String DEVICE_TYPE = "Telranix800-VM";
    /** Creator fuer dieses Geraet */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
    /** Set aller unterstuetzten Eventtypes */
    private static final Set<EventType> SUPPORTED_EVENT_TYPES;
    
    static{
        // Filled once at class load and then wrapped unmodifiable, so getEventTypes can return the
        // same shared set without callers being able to change it.
        Set<EventType> result = new HashSet<>();
        result.add(EventType.VoltageOver);
        result.add(EventType.VoltageUnder);
        result.add(EventType.RapidVoltageChange);
        result.add(EventType.FrequencyOver);
        result.add(EventType.FrequencyUnder);
        result.add(EventType.FrequencyDT);
        SUPPORTED_EVENT_TYPES = Collections.unmodifiableSet(result);
    }

    @Override
    public String getDisplayName() {
        // Read from the Device.Name key in this class's resource bundle, so the text follows the
        // active locale.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getUniqueName() {
        // Delegates to the static variant so the same name is also reachable without an instance,
        // as DevicetypeNamesConverter does.
        return getUniqueNameStatic();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    /**
     * liefert den eindeutigen Namen des Device
     *
     * @return UniqueName
     */
    public static String getUniqueNameStatic() {
        // The unique name "800-VM" differs from the type string "Telranix800-VM" that getType
        // returns.
        return ("800-VM");
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixDinRail");
    }

    @Override
    public boolean isCreatable() {
        return false; // Nicht direkt hinzufuegbar (nur nachtraeglich als Teil eines Geraets)
    }

    @Override
    public IDeviceCreator getDeviceCreator() {
        // Every call returns the same creator instance; each createDevice call on it still builds
        // a new Device.
        return DEVICE_CREATOR;
    }

    @Override
    public Set<Input> getInputs() {
        return INPUTS;
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        // Only effective voltage is offered for transient detection, although getTransientTypes
        // reports no types for any value.
        return Collections.singleton(Values.U_Effective);
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(Values values) {
        // The argument is ignored; the result is empty for every value, matching the empty
        // getWaveformRecorderValues.
        return Collections.emptySet();
    }

    @Override
    public Set<EventType> getEventTypes() {
        return SUPPORTED_EVENT_TYPES;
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
        return Collections.emptySet();
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    protected IDeviceNormDetail createDeviceNormDetail() {
        // Returns a new object on each call; it marks EN 61000-4-7, -4-15 and -4-30 as not
        // supported and leaves every other norm unclassified.
        return new DeviceNormDetail();
    }

    @Override
    protected String getIconsBasePath() {
        return "de/telranix/pasw/device/umg800vm/resources/";
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // Empty: this device type supplies no parser for discovery-port responses.
        return Optional.empty();
    }

}
