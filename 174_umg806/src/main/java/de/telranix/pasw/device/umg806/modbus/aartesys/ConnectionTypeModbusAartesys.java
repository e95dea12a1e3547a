/*
 * Modbus connection type for this device whose service setup hands off to one shared composite
 * registrator, which combines the device's own services with the Modbus Ethernet ones.
 */
package de.telranix.pasw.device.umg806.modbus.aartesys;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusaartesys.AbstractBaseConnTypeModbusAartesys;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg806.modbus.base.ServiceRegistrator;

public class ConnectionTypeModbusAartesys extends AbstractBaseConnTypeModbusAartesys implements IServiceFactory {

    /**
     * Built once when the class loads and shared by every instance and every device set up through
     * it.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
            .addRegistrator(ServiceRegistrator.getInstance()).addRegistrator(ModbusEthernetRegistrator.getInstance())
            .build();

    public static boolean isFeatureToggleEnabled() {
        // An unset property, or any value other than a case-insensitive "true", counts as
        // disabled.
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg806-aartesys", "false"));
    }

    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
    }

}
