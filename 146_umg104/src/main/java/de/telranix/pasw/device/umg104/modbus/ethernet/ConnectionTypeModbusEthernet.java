/*
 * Connection type for Modbus over Ethernet: sets up the device's shared service set and adds the
 * Ethernet file service.
 */
package de.telranix.pasw.device.umg104.modbus.ethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.jasic.modbus.ethernet.ModbusEthernetFileService;
import de.telranix.pasw.device.umg104.modbus.ServiceRegistratorModbusUMG104;

import java.util.Optional;

public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory {

    @Override
    public void setupServices(IDevice device) {
        // Registers the common services first; the file service follows, so its binding is added
        // after the shared set.
        ServiceRegistratorModbusUMG104.getInstance().setUpServices(device);
        device.registerService(IFileService.class, ModbusEthernetFileService.class);
    }

    @Override
    public Optional<String> getSocketFactoryType() {
        // An empty Optional reports that no socket factory type is requested.
        return Optional.empty();
    }

}
