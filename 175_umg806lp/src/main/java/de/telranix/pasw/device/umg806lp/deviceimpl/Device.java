/*
 * LP device that keeps the base device behaviour but supplies its own list of connection types and
 * its own DeviceInformation.
 */
package de.telranix.pasw.device.umg806lp.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.umg806lp.modbus.aartesys.ConnectionTypeModbusAartesys;
import de.telranix.pasw.device.umg806lp.modbus.ethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg806lp.modbus.ethernet.ConnectionTypeModbusEthernetDirect;
import de.telranix.pasw.device.umg806lp.modbus.rtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg806lp.noneconnection.ConnectionTypeNone;

import java.util.List;

import org.openide.util.Lookup;

public class Device extends de.telranix.pasw.device.umg806.deviceimpl.Device implements IDevice {

    /**
     * Device information.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(final Lookup lookup) {
        super(lookup);
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // List.of yields an unmodifiable list. The five entries keep this order: no connection
        // first, then Ethernet, direct Ethernet, RTU and Aartesys.
        return List.of(new ConnectionTypeNone(),
                new ConnectionTypeModbusEthernet(),
                new ConnectionTypeModbusEthernetDirect(),
                new ConnectionTypeRTU(),
                new ConnectionTypeModbusAartesys());
    }

    /**
     * Return the device information.
     *
     * @return device information.
     */
    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }
}
