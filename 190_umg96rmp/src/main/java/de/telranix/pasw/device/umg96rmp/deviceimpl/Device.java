/*
 * Represents one UMG96RM-P device on top of the shared UMG96RM base class. The constructor adds
 * the RMP module to the caller's lookup. The connection type list comes from a fixed set of four
 * descriptors. Every instance reports the same static device information object.
 */
package de.telranix.pasw.device.umg96rmp.deviceimpl;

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

/**
 * Implementation of the UMG96RM-P device.
 */
public class Device extends AbstractDeviceUMG96RM {

    /**
     * The Set of supported ConnectionTypes.
     */
    private static final Set<IConnectionTypeDescr> SUPPORTED_CONNECTION_TYPES = Collections.unmodifiableSet(EnumSet.of(
                    ConnectionTypes.None,
                    ConnectionTypes.ModbusRTU,
                    ConnectionTypes.ModbusTCP,
                    ConnectionTypes.USBSerial
            ));

    /**
     * The plain DeviceInformation object.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    /**
     * Constructor.
     *
     * Extends the given Lookup {@code lookup} by {@link Modules#MODULE_RMP}.
     *
     * @param lookup The Lookup to be used.
     */
    public Device(Lookup lookup) {
        // ProxyLookup searches the caller's lookup first and then the fixed one holding
        // MODULE_RMP. This makes the module visible through this device's lookup while entries of
        // the caller's lookup keep precedence.
        super(new ProxyLookup(
                lookup,
                Lookups.fixed(
                        Modules.MODULE_RMP
                )
        ));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // Passes the None, ModbusRTU, ModbusTCP and USBSerial descriptors, which EnumSet yields in
        // enum declaration order.
        return ConnectionListFactory.getConnectionTypeList(SUPPORTED_CONNECTION_TYPES, false);
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        // A DeviceInformation held by this class, separate from DeviceInformation.getInstance(),
        // and shared by all Device objects.
        return DEVICE_INFORMATION;
    }
}
