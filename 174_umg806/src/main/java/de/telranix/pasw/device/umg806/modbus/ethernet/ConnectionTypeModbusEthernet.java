/*
 * Declares the Modbus Ethernet connection type for this device and lets it act as a service
 * factory. When setupServices is called for a device, a shared registrator does the setup. That
 * registrator is built once from the device-specific registrator followed by the generic Modbus
 * Ethernet registrator. No socket factory type is reported.
 */
package de.telranix.pasw.device.umg806.modbus.ethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg806.modbus.base.ServiceRegistrator;

import java.util.Optional;

/**
 * Connection type for modbus ethernet.
 */
public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory {
    
    // Service Registrator
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
            .addRegistrator(ServiceRegistrator.getInstance())
            .addRegistrator(ModbusEthernetRegistrator.getInstance())
            .build();

    /**
     * Delegates to the one static registrator, so every instance and subclass installs the same
     * services.
     */
    @Override
    public void setupServices(final IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
    }

    @Override
    public Optional<String> getSocketFactoryType() {
        return Optional.empty();
    }
}
