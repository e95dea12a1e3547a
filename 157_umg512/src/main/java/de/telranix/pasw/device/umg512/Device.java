/*
 * Models the UMG512 as a Jasic-based device. The constructor passes its Lookup to
 * AbstractJasicDevice, buildConnTypeList supplies the connection types this device offers, and
 * getDeviceInformation answers with one DeviceInformation instance shared by every Device object.
 */
package de.telranix.pasw.device.umg512;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.jasic.AbstractJasicDevice;
import de.telranix.pasw.device.umg512.aartesys.ConnectionTypeAartesys;
import de.telranix.pasw.device.umg512.aartesys.ConnectionTypeAartesysSecure;
import de.telranix.pasw.device.umg512.httpconnection.ConnectionTypeHTTP;
import de.telranix.pasw.device.umg512.httpconnection.ConnectionTypeHTTPSecure;
import de.telranix.pasw.device.umg512.modbus.ethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg512.modbus.rtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg512.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg512.tcpip.ConnectionType;
import de.telranix.pasw.device.umg512.tcpip.ConnectionTypeSecure;

import java.util.List;

import org.openide.util.Lookup;

/**
 * UMG512 device.
 */
public class Device extends AbstractJasicDevice {
    
    /** Static instance of IDeviceInformation, which contains and delivers all information needed by the application. */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    /**
     * @param lookup a Lookup.
     */
    public Device(final Lookup lookup) {
        // The Lookup goes to the superclass unchanged, and this class keeps no field of its own
        // for it.
        super(lookup);
    }

    /**
     * Builds list of device-specific connection types.
     * @return a List of IConnectionTypes
     */
    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // List.of returns an immutable list, so callers cannot add or remove entries, and each
        // call creates new connection type objects. The list starts with no connection, then plain
        // TCP/IP before secure, then RTU, Modbus Ethernet, and plain before secure for HTTP and
        // Aartesys, nine entries in all.
        return List.of(
                new ConnectionTypeNone(),
                new ConnectionType(),
                new ConnectionTypeSecure(),
                new ConnectionTypeRTU(),
                new ConnectionTypeModbusEthernet(),
                new ConnectionTypeHTTP(),
	            new ConnectionTypeHTTPSecure(),
	            new ConnectionTypeAartesys(),
	            new ConnectionTypeAartesysSecure()
        );
    }

    /**
     * Returns the static field, so all Device instances share one information object instead of
     * holding one each.
     */
    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }
}
