/*
 * Modbus RTU (serial) connection type for the RCM202AB. It sets up the device and RTU services on
 * a device and reports which baud rates the device accepts.
 */
package de.telranix.pasw.device.rcm202ab.modbus.modbusrtu;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.rcm202ab.modbus.base.ServiceRegistrator;

import java.util.Set;

public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory {
    /**
     * A fixed, immutable set of five rates from 9600 to 115200. It is returned as it is, and
     * callers cannot change it.
     */
    private static final Set<Integer> BAUDRATES  = ImmutableSet.<Integer>builder().add(Integer.valueOf(9600), Integer.valueOf(19200), Integer.valueOf(38400), Integer.valueOf(57600), Integer.valueOf(115200)).build();
    /**
     * Shared registrator in which the device's own services come ahead of the generic Modbus RTU
     * ones.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder().addRegistrator(ServiceRegistrator.getInstance())
                                                                                                  .addRegistrator(ModbusRTURegistrator.getInstance())
                                                                                                  .build(); 

    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
    } 
    
    /**
     * Always hands out the same set, whatever the device.
     */
    @Override
    public Set<Integer> getSupportedBaudrates() {
        return BAUDRATES;
    }       
}
