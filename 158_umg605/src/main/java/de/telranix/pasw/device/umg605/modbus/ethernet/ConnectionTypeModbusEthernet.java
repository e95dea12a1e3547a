package de.telranix.pasw.device.umg605.modbus.ethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.modbus.ethernet.AbstractConnTypeModbusEthernet;
import de.telranix.pasw.device.umg605.serviceadder.ServiceAdderUMG605;

/**
 * Modbus TCP connection to a UMG605; the files are transferred with the Jasic file commands over Modbus.
 */
public class ConnectionTypeModbusEthernet extends AbstractConnTypeModbusEthernet {

    @Override
    protected void registerAdditionalServices(final IDevice device) {
        ServiceAdderUMG605.addDeviceServices(device);
    }
}
