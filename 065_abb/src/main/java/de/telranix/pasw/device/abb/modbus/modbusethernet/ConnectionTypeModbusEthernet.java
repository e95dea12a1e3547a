/*
 * Provides the Modbus over Ethernet connection type for ABB devices. Setting up services on a
 * device runs the ABB service registrations together with the generic Modbus Ethernet
 * registrations.
 */
package de.telranix.pasw.device.abb.modbus.modbusethernet;

import de.telranix.pasw.device.abb.modbus.base.ServiceRegistrator;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;

/**
 * Specific implementation of modbus communication type over ethernet ports 
 * of ABB devices.
 */
public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet
    implements IServiceFactory {

    /**
     * Built once for the class and shared by all instances; the builder joins the ABB registrator
     * and the Modbus Ethernet registrator, in that order, into a single registrator.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR
            = new ServiceRegistratorBuilder()
                    .addRegistrator(ServiceRegistrator.getInstance())
                    .addRegistrator(ModbusEthernetRegistrator.getInstance())
                    .build();

    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
    }
}
