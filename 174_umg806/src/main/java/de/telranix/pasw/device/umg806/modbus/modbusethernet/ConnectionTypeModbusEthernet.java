/*
 * Ethernet Modbus connection type for this device. When the framework asks it to set up services,
 * it delegates to one registrator shared by every instance, which combines the device-specific
 * service registrator with the generic Modbus Ethernet one. It reports that no socket factory type
 * is used.
 */
package de.telranix.pasw.device.umg806.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg806.modbus.base.ServiceRegistrator;

import java.util.Optional;

public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory {
    
    /**
     * Built once when the class loads and shared across all instances; the device-specific
     * registrator is added before the Ethernet Modbus registrator.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = 
        new ServiceRegistratorBuilder()
            .addRegistrator(ServiceRegistrator.getInstance())
            .addRegistrator(ModbusEthernetRegistrator.getInstance())
            .build();
    
    @Override
    public void setupServices(IDevice device) {
        // Setup for the given device is handled entirely by the combined registrator; this class
        // holds no per-device state.
        SERVICE_REGISTRATOR.setUpServices(device);
    }

    /**
     * If no datapath is used 
     * then return {@link Optional#empty()}.
     * 
     * Otherwise provide the datapath for the socket factory.
     */
    @Override
    public Optional<String> getSocketFactoryType() {
        // Always empty, so no datapath is used for the socket factory on this connection type.
        return Optional.empty();
    }

}
