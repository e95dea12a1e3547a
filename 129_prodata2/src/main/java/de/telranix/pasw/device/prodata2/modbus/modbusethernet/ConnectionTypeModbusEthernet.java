/*
 * Modbus Ethernet connection type for this device that sets up services by combining the device's
 * own ServiceRegistrator with the generic ModbusEthernetRegistrator.
 */
package de.telranix.pasw.device.prodata2.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.prodata2.modbus.ServiceRegistrator;

import java.util.Optional;

public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory {

    /**
     * Built once when the class loads and shared by all instances; the builder receives the device
     * registrator first, then the Modbus Ethernet one.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
        .addRegistrator(ServiceRegistrator.getInstance())
        .addRegistrator(ModbusEthernetRegistrator.getInstance())
        .build();

    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
    }

    /**
     * An empty Optional means no socket factory type is named for this connection.
     */
    public Optional<String> getSocketFactoryType() {
        return Optional.empty();
    }
}
