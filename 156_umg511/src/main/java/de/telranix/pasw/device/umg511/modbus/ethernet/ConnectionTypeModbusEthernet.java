package de.telranix.pasw.device.umg511.modbus.ethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.modbus.ethernet.AbstractConnTypeModbusEthernet;
import de.telranix.pasw.device.umg511.serviceadder.ServiceAdderUMG511;

/**
 * Modbus TCP connection of a UMG511; the Jasic file transfer runs over Modbus.
 */
public class ConnectionTypeModbusEthernet extends AbstractConnTypeModbusEthernet {

    @Override
    protected void registerAdditionalServices(final IDevice device) {
        ServiceAdderUMG511.addDeviceServices(device);
    }
}
