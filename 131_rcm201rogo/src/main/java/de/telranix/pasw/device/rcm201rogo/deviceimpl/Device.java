/*
 * Represents one RCM201ROGO device for the framework base class. Every instance shares a single
 * static DeviceInformation. It declares physical-device traits plus a deco trait behind a feature
 * toggle and offers three connection types. Its lookup is widened so that the template wrapper
 * object can be found alongside everything from the parent lookup.
 */
package de.telranix.pasw.device.rcm201rogo.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.rcm201rogo.connection.modbus.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.rcm201rogo.connection.modbus.ConnectionTypeModbusRTU;
import de.telranix.pasw.device.rcm201rogo.connection.none.ConnectionTypeNone;
import de.telranix.pasw.device.rcm201rogo.templates.TemplateWrapperFactory;

import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends AbstractDevice implements IDevice {

    private static final IDeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    /**
     * Constructor.
     *
     * @param lookupParent the parent Lookup
     */
    public Device(final Lookup lookupParent) {
        // ProxyLookup queries the parent lookup first and then a fixed lookup holding the object
        // from TemplateWrapperFactory, so the base class sees both through one lookup.
        super(new ProxyLookup(lookupParent, Lookups.fixed(TemplateWrapperFactory.INSTANCE.get())));
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        return CommonDeviceTraits.physicalDeviceTraits()
                .withMoreTraits(
                        ISupportsDeco.createWithFeatureToggle("pasw-feature-device-rcm201rogo-deco"));
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // List.of gives an immutable list in this order: the connectionless type, then Modbus RTU,
        // then Modbus over Ethernet.
        return List.of(new ConnectionTypeNone(),
                new ConnectionTypeModbusRTU(),
                new ConnectionTypeModbusEthernet());
    }

}
