/*
 * Describes the UMG605 device to the Jasic device base by supplying two things: the connection
 * types it can be reached through, and its fixed device description. The description is one static
 * DeviceInformation object.
 */
package de.telranix.pasw.device.umg605;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.jasic.AbstractJasicDevice;
import de.telranix.pasw.device.umg605.aartesys.ConnectionTypeAartesys;
import de.telranix.pasw.device.umg605.aartesys.ConnectionTypeAartesysSecure;
import de.telranix.pasw.device.umg605.httpconnection.ConnectionTypeHTTP;
import de.telranix.pasw.device.umg605.httpconnection.ConnectionTypeHTTPSecure;
import de.telranix.pasw.device.umg605.modbus.ethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg605.modbus.rtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg605.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg605.tcpip.ConnectionTypeTCPHost;
import de.telranix.pasw.device.umg605.tcpip.ConnectionTypeTCPHostSecure;

import java.util.List;

import org.openide.util.Lookup;

public class Device extends AbstractJasicDevice {

    /**
     * One description object is shared by every Device, so getDeviceInformation returns the same
     * instance for all of them.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(final Lookup lkp) {
        super(lkp);
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // List.of gives an unmodifiable list that rejects null entries. Each call creates new
        // connection-type objects.
        return List.of(new ConnectionTypeNone(),
                new ConnectionTypeTCPHost(),
                new ConnectionTypeTCPHostSecure(),
                new ConnectionTypeRTU(),
                new ConnectionTypeModbusEthernet(),
                new ConnectionTypeHTTP(),
                new ConnectionTypeHTTPSecure(),
                new ConnectionTypeAartesys(),
                new ConnectionTypeAartesysSecure()
        );
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }
}
