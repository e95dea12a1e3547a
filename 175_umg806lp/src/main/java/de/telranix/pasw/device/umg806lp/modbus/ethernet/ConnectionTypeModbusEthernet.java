/*
 * Modbus TCP connection type for the LP device. Its service setup matches the Aartesys type: the
 * shared UMG806 and Modbus Ethernet registrators run first, then the LP Modbus configuration
 * service is registered. ConnectionTypeModbusEthernetDirect inherits this setup.
 */
package de.telranix.pasw.device.umg806lp.modbus.ethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg806.modbus.base.ServiceRegistrator;
import de.telranix.pasw.device.umg806lp.modbus.services.ConfigurationServiceModbus;

public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory {
    
    /**
     * ServiceRegistrator.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
            .addRegistrator(ServiceRegistrator.getInstance())
            .addRegistrator(ModbusEthernetRegistrator.getInstance())
            .build();
    
    /**
     * @param device
     * @see de.telranix.pasw.device.core.service.api.services.IServiceFactory#setupServices(de.telranix.pasw.device.core.api.IDevice)
     */
    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
        // Registered last, as the class that serves IConfigurationService for this device.
        device.registerService(IConfigurationService.class, ConfigurationServiceModbus.class);
    }
}
