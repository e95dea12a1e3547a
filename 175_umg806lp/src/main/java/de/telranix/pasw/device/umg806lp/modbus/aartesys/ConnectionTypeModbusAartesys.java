/*
 * Aartesys Modbus connection type for the LP device. Service setup applies the shared UMG806
 * registrator and the Modbus Ethernet registrator, then binds IConfigurationService to the LP
 * ConfigurationServiceModbus.
 */
package de.telranix.pasw.device.umg806lp.modbus.aartesys;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusaartesys.AbstractBaseConnTypeModbusAartesys;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg806.modbus.base.ServiceRegistrator;
import de.telranix.pasw.device.umg806lp.modbus.services.ConfigurationServiceModbus;

public class ConnectionTypeModbusAartesys extends AbstractBaseConnTypeModbusAartesys implements IServiceFactory {
    
    /**
     * Built once per class and combines the two registrators in the order they are added; it is
     * protected, so subclasses can reuse it.
     */
    protected static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
            .addRegistrator(ServiceRegistrator.getInstance())
            .addRegistrator(ModbusEthernetRegistrator.getInstance())
            .build();
    
    /**
     * @param device
     * @see IServiceFactory#setupServices(de.telranix.pasw.device.core.api.IDevice)
     */
    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
        // Comes after the shared registrators, so the device's configuration service is registered
        // last, as the LP Modbus implementation.
        device.registerService(IConfigurationService.class, ConfigurationServiceModbus.class);
    }
    
}
