/*
 * Represents one device instance of this type on top of AbstractDevice: it shares one static
 * DeviceInformation, declares physical-device traits plus DECO support, and offers three
 * connection types.
 */
package de.telranix.pasw.device.emd485p1.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.emd485p1.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.emd485p1.modbus.modbusrtu.ConnectionTypeModbusRTU;
import de.telranix.pasw.device.emd485p1.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.emd485shared.templates.TemplateWrapperSinglePhase;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;

import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends AbstractDevice implements IDevice {

    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    /**
     * Wraps the caller's lookup in a ProxyLookup that also holds the single-phase template
     * wrapper; the caller's lookup is searched first, so an instance it holds wins over the added
     * one.
     */
    public Device(Lookup lookup) {
        super(new ProxyLookup(lookup, Lookups.fixed(TemplateWrapperSinglePhase.getInstance())));
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        return CommonDeviceTraits.physicalDeviceTraits()
                .withMoreTraits(
                        ISupportsDeco.create()
                );
    }

    /**
     * Fixed order: no connection, Modbus Ethernet, Modbus RTU; List.of yields an immutable list
     * with new connection type objects on each call.
     */
    @Override
    protected List<IConnectionType> buildConnTypeList() {
        return List.of(
                new ConnectionTypeNone(),
                new ConnectionTypeModbusEthernet(),
                new ConnectionTypeModbusRTU()
        );
    }

}
