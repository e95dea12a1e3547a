/*
 * Concrete device for this type. It adds a fixed module object to the caller's Lookup, limits
 * connection choices to a fixed set and reports its own DeviceInformation instance, while the
 * shared behaviour lives in AbstractDeviceUMG96RM.
 */
package de.telranix.pasw.device.umg96rme.deviceimpl;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.connection.ConnectionListFactory;
import de.telranix.pasw.device.umg96rm.device.AbstractDeviceUMG96RM;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends AbstractDeviceUMG96RM {

    /**
     * EnumSet keeps these in the declaration order of ConnectionTypes, and the unmodifiable
     * wrapper stops later changes to this set, which all devices of the type share.
     */
    private static final Set<IConnectionTypeDescr> SUPPORTED_CONNECTION_TYPES = Collections.unmodifiableSet(EnumSet.
            of(ConnectionTypes.None,
                    ConnectionTypes.ModbusRTU,
                    ConnectionTypes.ModbusTCP,
                    ConnectionTypes.ModbusTCPDirect,
                    ConnectionTypes.AartesysModbus));

    /**
     * A separate instance from DeviceInformation.getInstance() and from the one registered through
     * ServiceProvider; all of them read the same static data.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(Lookup lookup) {
        // ProxyLookup merges both lookups, with entries of the caller's lookup found before
        // Modules.MODULE_RME, so the superclass sees the supplied context plus the module.
        super(new ProxyLookup(lookup, Lookups.fixed(Modules.MODULE_RME)));
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        return ConnectionListFactory.getConnectionTypeList(SUPPORTED_CONNECTION_TYPES, true);
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

}
