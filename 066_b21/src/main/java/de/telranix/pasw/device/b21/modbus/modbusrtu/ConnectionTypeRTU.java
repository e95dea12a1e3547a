/*
 * Sets up services for a B21 device connected over Modbus RTU. One static composite registrator
 * combines the B21 service registrator with the shared RTU registrator, and this connection type
 * reuses it for every device.
 */
package de.telranix.pasw.device.b21.modbus.modbusrtu;

import de.telranix.pasw.device.b21.modbus.base.ServiceRegistrator;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;

public class ConnectionTypeRTU extends de.telranix.pasw.device.abb.modbus.modbusrtu.ConnectionTypeRTU{

    // RTU fuer B21

    private static final IServiceRegistrator SERVICE_REGISTRATOR = 
            new ServiceRegistratorBuilder()
                    .addRegistrator(ServiceRegistrator.getInstance())
                    .addRegistrator(ModbusRTURegistrator.getInstance())
                    .build();
    
    @Override
    public void setupServices(IDevice device) {
        // Only the composite is called, so the services each device gets are exactly those of the
        // two registrators in the builder.
        SERVICE_REGISTRATOR.setUpServices(device);
    }
}
