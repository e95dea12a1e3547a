package de.telranix.pasw.device.umg509.modbus.ethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.modbus.ethernet.AbstractConnTypeModbusEthernet;
import de.telranix.pasw.device.umg509.serviceadder.ServiceAdderUMG509;

/**
 * Modbus TCP connection type of a UMG509: files are transferred with the Jasic file commands over Modbus.
 */
public class ConnectionTypeModbusEthernet extends AbstractConnTypeModbusEthernet {

    /**
     * Adds the UMG509 specific services to the device for this connection type.
     */
    @Override
    protected void registerAdditionalServices(final IDevice device) {
        ServiceAdderUMG509.addDeviceServices(device);
    }

}
