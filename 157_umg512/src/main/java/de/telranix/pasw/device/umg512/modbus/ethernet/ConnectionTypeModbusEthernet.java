package de.telranix.pasw.device.umg512.modbus.ethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.modbus.ethernet.AbstractConnTypeModbusEthernet;
import de.telranix.pasw.device.umg512.serviceadder.ServiceAdderUMG512;

/**
 * Modbus TCP connection type of a UMG512: files are transferred with the Jasic file commands over Modbus.
 */
public class ConnectionTypeModbusEthernet extends AbstractConnTypeModbusEthernet {

    /**
     * Adds the UMG512 specific services to the device for this connection type.
     */
    @Override
    protected void registerAdditionalServices(final IDevice device) {
        ServiceAdderUMG512.addDeviceServices(device);
    }

}
