/*
 * Describes the UMG511 device on the shared Jasic base and the connection types it offers. Every
 * Device instance returns the same static DeviceInformation, while each call to buildConnTypeList
 * creates fresh connection type objects.
 */
package de.telranix.pasw.device.umg511;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.jasic.AbstractJasicDevice;
import de.telranix.pasw.device.umg511.modbus.ethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg511.modbus.rtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg511.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg511.tcpip.ConnectionType;
import de.telranix.pasw.device.umg511.tcpip.ConnectionTypeSecure;

import java.util.List;

import org.openide.util.Lookup;

/**
 * UMG511 device on the shared Jasic base: no connection, TCP host (plain and secure), Modbus RTU
 * and Modbus TCP. All devices share one static DeviceInformation.
 */
public class Device extends AbstractJasicDevice {

    /**
     * A single instance is created when the class loads and is shared by every Device.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(final Lookup lookup) {
        // The lookup goes unchanged to the base class, which keeps it for the device.
        super(lookup);
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // List.of gives an immutable list in this exact order, with the no-connection type first;
        // each call creates new instances, so no connection type object is shared between lists.
        return List.of(new ConnectionTypeNone(),
                new ConnectionType(),
                new ConnectionTypeSecure(),
                new ConnectionTypeRTU(),
                new ConnectionTypeModbusEthernet());
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        // Always the same shared object, whichever device asks.
        return DEVICE_INFORMATION;
    }
}
