/*
 * Represents one UMG801 device instance on top of AbstractDevice. The constructor widens the
 * caller's lookup with an event bus provider and a marker saying the device offers no measurement
 * values. buildConnTypeList supplies the connection types the device can use, and deviceTraits
 * adds deco and device-module support to the common physical-device traits. Static device data
 * comes from a single DeviceInformation object shared by every instance.
 */
package de.telranix.pasw.device.umg801;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.marker.INoMeasurementValueSupport;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.IDeviceTrait;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.core.api.traits.ISupportsDeviceModules;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg801.connection.aartesys.ConnectionTypeAartesys;
import de.telranix.pasw.device.umg801.connection.none.ConnectionTypeNone;
import de.telranix.pasw.device.umg801.connection.opc.ConnectionTypeOPC;
import de.telranix.pasw.device.umg801.events.EventBusProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends AbstractDevice implements IDevice {

    /**
     * Not the same string as the type returned by DeviceInformation, which is "TelranixUMG801".
     */
    protected static final String DEVICE_TYPE = "UMG801";
    /**
     * One object shared by all Device instances, so getDeviceInformation returns the same object
     * for each of them.
     */
    protected static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    /**
     * @param context the context for the device
     */
    public Device(Lookup context) {
        // ProxyLookup searches the caller's context first and the two fixed extras after it, so a
        // service found in the context is returned ahead of the ones added here.
        super(new ProxyLookup(context, Lookups.fixed(new EventBusProvider(),INoMeasurementValueSupport.createNew())));
    }

    /**
     * Baut die Liste der Verbindungstypen des UMG801.
     *
     * @return unveränderliche Liste der Verbindungstypen
     */
    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // A mutable copy is needed because List.of is immutable and the Aartesys type may still be
        // appended; "none" and OPC always come first, in that order.
        List<IConnectionType> conTypes = new ArrayList<>(List.of(new ConnectionTypeNone(), new ConnectionTypeOPC()));
        // The toggle is checked each time this method runs, so the result depends on the toggle
        // state at that moment.
        if (ConnectionTypeAartesys.isFeatureToggleEnabled()) {
            conTypes.add(new ConnectionTypeAartesys());
        }
        // Callers get a read-only view; adding through it throws UnsupportedOperationException.
        return Collections.unmodifiableList(conTypes);
    }

    /**
     * @return devicespecific Information
     */
    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        // Starts from the common physical-device trait set and appends deco and device-module
        // support, passed to withMoreTraits as an array.
        return CommonDeviceTraits.physicalDeviceTraits().withMoreTraits(new IDeviceTrait[]{ISupportsDeco.create(),
                ISupportsDeviceModules.createNew()});
    }

}
