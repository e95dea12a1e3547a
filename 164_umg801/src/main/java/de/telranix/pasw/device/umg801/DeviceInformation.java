/*
 * Describes the UMG801 device type to the platform and is registered as an IDeviceInformation
 * service, so it can be found through the global lookup. It supplies the display and group names
 * from the resource bundle, the type and unique names, the creator that builds Device objects, the
 * supported inputs and I/O types, the norm details and the discovery response parser. The
 * value-related getters that return empty sets mark features this device does not offer. Software
 * reboot support depends on a JVM system property.
 */
package de.telranix.pasw.device.umg801;

import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.BaseDeviceInformation;
import de.telranix.pasw.device.umg801.basemodule.IOTypes;
import de.telranix.pasw.device.umg801.response.DiscoveryPortResponseParser;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * Here you see Basic Informations for the Device
 */
@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends BaseDeviceInformation {

    /**
     * Returned by getType; it is separate from the unique name returned by getUniqueNameStatic and
     * from Device.DEVICE_TYPE.
     */
    private static final String DEVICE_TYPE = "JanitzaUMG801";
    /**
     * One creator is shared by every call to getDeviceCreator.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
    /**
     * Three phase inputs; the set is wrapped read-only so callers cannot change the shared value.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
    /**
     * Computed once when the class loads and returned as is by getIOTypes.
     */
    private static final Set<IType> IO_TYPES = IOTypes.getIOTypes();

    @Override
    public String getDisplayName() {
        // Looks the key up in the Bundle resources of this package; NbBundle throws
        // MissingResourceException if the key is absent.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name"); // NOI18N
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
     * Static so that DevicetypeNamesConverter and ValuesHelper can read the unique name without an
     * instance; ValuesHelper compares a root device's unique name with it to tell UMG801 from
     * UMG800.
     */
    public static String getUniqueNameStatic() {
        return "UMG801";
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixDinRail"); // NOI18N
    }

    @Override
    public boolean isCreatable() {
        return true;
    }

    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    //<editor-fold defaultstate="collapsed" desc="Values">
    @Override
    public Set<Input> getInputs() {
        return INPUTS;
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        // An empty set here and in the methods below means this device offers no such values or
        // types.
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
//</editor-fold>

    @Override
    protected IDeviceNormDetail createDeviceNormDetail() {
        // A new DeviceNormDetail is created on every call.
        return new DeviceNormDetail();
    }

    @Override
    protected String getIconsBasePath() {
        // Class-path folder holding this device's icon resources; it ends in a slash.
        return "de/telranix/pasw/device/umg801/resources/";
    }

    @Override
    public boolean supportsSoftwareReboot() {
        // False unless the JVM system property is set to the text true, in any letter case; a
        // missing property or any other value gives false.
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-software_reboot", "false"));
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // A new parser is returned on each call, and the Optional is never empty.
        return Optional.of(new DiscoveryPortResponseParser());
    }
}
