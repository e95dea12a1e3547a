/*
 * Modbus TCP connection type for the RCM202AB that puts the device-specific services and the
 * generic Modbus Ethernet services onto a device.
 */
package de.telranix.pasw.device.rcm202ab.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.rcm202ab.modbus.base.ServiceRegistrator;

import java.util.Optional;

public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory {
    /**
     * Built once and shared by every instance. The device's own registrator is added before the
     * Modbus Ethernet one, so its services are set up first.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder().addRegistrator(ServiceRegistrator.getInstance())
                                                                                                  .addRegistrator(ModbusEthernetRegistrator.getInstance())
                                                                                                  .build();

    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
    }

    /**
     * Returns empty, so this connection names no socket factory type.
     */
    @Override
    public Optional<String> getSocketFactoryType() {
        return Optional.empty();
    }
}
