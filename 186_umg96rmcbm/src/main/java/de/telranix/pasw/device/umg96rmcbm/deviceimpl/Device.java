/*
 * Represents one UMG96RM-CBM device on top of the shared UMG96RM base class. The constructor adds
 * the CBM module to the lookup the base class receives. The connection type list is built from a
 * fixed set of four types, and every instance returns the same static DeviceInformation.
 */
package de.telranix.pasw.device.umg96rmcbm.deviceimpl;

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

    /* relation of all possible protocols (all types of all modules) */
    private static final Set< IConnectionTypeDescr> SUPPORTED_CONNECTION_TYPES = Collections.unmodifiableSet(EnumSet.of(
            ConnectionTypes.None,
            ConnectionTypes.ModbusRTU,
            ConnectionTypes.ModbusTCP,
            ConnectionTypes.USBSerial));

    /**
     * Shared by all Device instances; it is a separate object from
     * DeviceInformation.getInstance().
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(Lookup hostLookup) {
        // ProxyLookup queries the host lookup and then the fixed lookup holding
        // Modules.MODULE_CBM, so the base class finds the module alongside the host's services.
        super(new ProxyLookup(hostLookup,
                Lookups.fixed(Modules.MODULE_CBM)));
    }

    @Override
    protected List< IConnectionType> buildConnTypeList() {
        return ConnectionListFactory.getConnectionTypeList(SUPPORTED_CONNECTION_TYPES, false);
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }
}
