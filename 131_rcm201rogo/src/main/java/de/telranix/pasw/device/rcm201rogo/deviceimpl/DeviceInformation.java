/*
 * Describes the RCM201ROGO device type without needing a device instance, and is registered in the
 * default Lookup through @ServiceProvider. It supplies the unique name, a separate type string,
 * and the localized display name and group. It hands out one shared DeviceCreator for building
 * devices. The device declares no inputs, transient, waveform, event, sequence or I/O types and no
 * flags, and each such query answers with an immutable empty set or false. Norm support comes from
 * DeviceNormDetail, which classes every norm as not supported, and no discovery response parser is
 * offered.
 */
package de.telranix.pasw.device.rcm201rogo.deviceimpl;

import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.BaseDeviceInformation;
import de.telranix.pasw.device.rcm201rogo.DeviceCreator;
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
import org.openide.util.lookup.ServiceProvider;

/**
 * The annotation makes NetBeans generate a service registration, so lookups of IDeviceInformation
 * find this class. The registration relies on a public no-argument constructor, which the implicit
 * default constructor provides.
 */
@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends BaseDeviceInformation {
    //*****************************************************************************
    //* VARIABLES
    //*****************************************************************************

    /**
     * Unique name string.
     */
    private static final String UNIQUE_NAME = "RCM201ROGO";
    /**
     * Device type string.
     */
    private static final String DEVICE_TYPE = "JanitzaRCM201ROGO";
    /**
     * IDeviceCreator for device creation.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    //*****************************************************************************
    //* getUniqueNameStatic
    //*****************************************************************************

    /**
     * getUniqueNameStatic.
     *
     * @return {@link #UNIQUE_NAME}
     */
    public static String getUniqueNameStatic() {
        // Static access to the same constant that getUniqueName returns, usable before any
        // DeviceInformation exists.
        return UNIQUE_NAME;
    }

    //*****************************************************************************
    //* getUniqueName
    //*****************************************************************************

    @Override
    public String getUniqueName() {
        // Reads the same UNIQUE_NAME constant as getUniqueNameStatic, so the two never differ.
        return UNIQUE_NAME;
    }

    //*****************************************************************************
    //* getType
    //*****************************************************************************

    @Override
    public String getType() {
        // DEVICE_TYPE is a separate constant from the unique name and must not be swapped with it.
        return DEVICE_TYPE;
    }

    //*****************************************************************************
    //* getDisplayName
    //*****************************************************************************

    @Override
    public String getDisplayName() {
        // Looked up on each call from the Bundle resource of this class's package, so the text
        // follows the current locale. This is the same key that Bundle.Device_Name reads.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    //*****************************************************************************
    //* getGroup
    //*****************************************************************************

    @Override
    public String getGroup() {
        // The group key is shared with Bundle.Devices_TelranixDinRail.
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixDinRail");
    }

    //*****************************************************************************
    //* isCreatable
    //*****************************************************************************

    @Override
    public boolean isCreatable() {
        // Always true; creation goes through the shared creator returned by getDeviceCreator.
        return true;
    }

    //*****************************************************************************
    //* getDeviceCreator
    //*****************************************************************************

    @Override
    public IDeviceCreator getDeviceCreator() {
        // One DeviceCreator lives in a static field and is shared by every instance and every
        // call.
        return DEVICE_CREATOR;
    }

    //*****************************************************************************
    //* getInputs
    //*****************************************************************************

    @Override
    public Set<Input> getInputs() {
        // Collections.emptySet is immutable, so any attempt by a caller to add to it throws.
        return Collections.emptySet();
    }

    //*****************************************************************************
    //* getTransientTypes
    //*****************************************************************************

    @Override
    public Set<TransientType> getTransientTypes(final Values values) {
        // The values argument is ignored, and no value has transient types.
        return Collections.emptySet();
    }

    //*****************************************************************************
    //* getTransientDetectionValues
    //*****************************************************************************

    @Override
    public Set<Values> getTransientDetectionValues() {
        // No values take part in transient detection.
        return Collections.emptySet();
    }

    //*****************************************************************************
    //* getWaveformRecorderValues
    //*****************************************************************************

    @Override
    public Set<Values> getWaveformRecorderValues() {
        // No values are offered to the waveform recorder.
        return Collections.emptySet();
    }

    //*****************************************************************************
    //* getWaveformRecorderInputs
    //*****************************************************************************

    @Override
    public Set<Types> getWaveformRecorderInputs(final Values value) {
        // Ignores the value argument and returns the same immutable empty set for every input.
        return Collections.emptySet();
    }

    //*****************************************************************************
    //* getEventTypes
    //*****************************************************************************

    @Override
    public Set<EventType> getEventTypes() {
        // No event types are declared, and the same holds for sequence and I/O types below.
        return Collections.emptySet();
    }

    //*****************************************************************************
    //* getSequenceTypes
    //*****************************************************************************

    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.emptySet();
    }

    //*****************************************************************************
    //* getIOTypes
    //*****************************************************************************

    @Override
    public Set<IType> getIOTypes() {
        return Collections.emptySet();
    }

    //*****************************************************************************
    //* hasFlags
    //*****************************************************************************

    @Override
    public boolean hasFlags() {
        // Always false, because the device reports no flags.
        return false;
    }

    //*****************************************************************************
    //* createDeviceNormDetail
    //*****************************************************************************

    @Override
    protected IDeviceNormDetail createDeviceNormDetail() {
        // Creates a fresh DeviceNormDetail on each call; it holds no state and classes every norm
        // as not supported.
        return new DeviceNormDetail();
    }

    @Override
    protected String getIconsBasePath() {
        // This is a classpath folder path relative to the root, kept with its trailing slash.
        return "de/telranix/pasw/device/rcm201rogo/resources/";
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // Always an empty Optional, so this device type supplies no parser for discovery port
        // responses.
        return Optional.empty();
    }

}
