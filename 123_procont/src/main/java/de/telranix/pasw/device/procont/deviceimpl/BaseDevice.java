/*
 * Base device for this module. It wraps the supplied lookup in a ProxyLookup that also carries a
 * new EventBusProvider, so each device instance gets its own event bus, which can be found through
 * its lookup. It offers two connection types, none and direct Modbus Ethernet, and adds the
 * ISupportsDeco trait to the common physical device traits. It reports no parent device and no
 * dependent devices.
 */
package de.telranix.pasw.device.procont.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.IDeviceTrait;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.procont.connection.none.ConnectionTypeNone;
import de.telranix.pasw.device.procont.events.EventBusProvider;
import de.telranix.pasw.device.procont.modbus.modbusethernet.ConnectionTypeModbusEthernetDirect;

import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class BaseDevice extends AbstractDevice implements IDevice {

    private final BaseDeviceInformation m_DeviceInformation;

    public BaseDevice(Lookup lookup, BaseDeviceInformation devInfo) {
        // ProxyLookup searches the delegates in order, so an IEventBusProvider already present in
        // the given lookup is found before the one added here.
        super(new ProxyLookup(lookup, Lookups.fixed(new EventBusProvider())));
        m_DeviceInformation = devInfo;
    }

    @Override
    protected List< IConnectionType > buildConnTypeList() {
        // The list from List.of is immutable and puts the no-connection type first.
        return List.of(new ConnectionTypeNone(), new ConnectionTypeModbusEthernetDirect());
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return m_DeviceInformation;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        // The common physical traits are extended rather than replaced, so ISupportsDeco comes on
        // top of the standard set.
        return CommonDeviceTraits.physicalDeviceTraits().withMoreTraits(new IDeviceTrait[]{ISupportsDeco.create()});
    }

    @Override
    public IDevice dependsOn() {
        // A null result means this device depends on no other device.
        return null;
    }

    @Override
    public List< IDevice > getDependingDevices() {
        return List.of();
    }

}
