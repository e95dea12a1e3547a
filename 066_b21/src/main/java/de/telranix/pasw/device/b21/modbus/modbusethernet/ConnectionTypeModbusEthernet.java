/*
 * Sets up services for a B21 device connected over Modbus Ethernet. One static composite
 * registrator combines the B21 service registrator with the shared Ethernet registrator, and every
 * device that uses this connection type reuses it.
 */
package de.telranix.pasw.device.b21.modbus.modbusethernet;

import de.telranix.pasw.device.b21.modbus.base.ServiceRegistrator;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;

public class ConnectionTypeModbusEthernet extends de.telranix.pasw.device.abb.modbus.modbusethernet.ConnectionTypeModbusEthernet{
    
    /**
     * The B21 registrator is added before the Ethernet one. The RTU connection type does the same
     * with its RTU registrator.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = 
            new ServiceRegistratorBuilder()
                    .addRegistrator(ServiceRegistrator.getInstance())
                    .addRegistrator(ModbusEthernetRegistrator.getInstance())
                    .build();
        
    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
    }
}
