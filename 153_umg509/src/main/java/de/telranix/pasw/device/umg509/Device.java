package de.telranix.pasw.device.umg509;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.jasic.AbstractJasicDevice;
import de.telranix.pasw.device.umg509.aartesys.ConnectionTypeAartesys;
import de.telranix.pasw.device.umg509.aartesys.ConnectionTypeAartesysSecure;
import de.telranix.pasw.device.umg509.modbus.ethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg509.modbus.rtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg509.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg509.tcpip.ConnectionTypeTCPHost;
import de.telranix.pasw.device.umg509.tcpip.ConnectionTypeTCPHostSecure;

import java.util.List;

import org.openide.util.Lookup;

/**
 * UMG509 device.
 */
public class Device extends AbstractJasicDevice {

    /** Static instance of IDeviceInformation, which contains and delivers all information needed by the application. */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    /**
     * @param lookup a Lookup.
     */
    public Device(final Lookup lookup) {
        super(lookup);
    }

    /**
     * Builds the list of the device-specific connection types, ConnectionTypeNone first: those of
     * the UMG508 (TCP host, Modbus RTU and TCP) and the Aartesys gateway connections.
     * @return a List of IConnectionTypes
     */
    @Override
    protected List<IConnectionType> buildConnTypeList() {
        return List.of(
                new ConnectionTypeNone(),
                new ConnectionTypeTCPHost(),
                new ConnectionTypeTCPHostSecure(),
                new ConnectionTypeRTU(),
                new ConnectionTypeModbusEthernet(),
                new ConnectionTypeAartesys(),
                new ConnectionTypeAartesysSecure()
        );
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        // Every Device shares this one static DeviceInformation, so it must not hold per-device
        // state.
        return DEVICE_INFORMATION;
    }
}
