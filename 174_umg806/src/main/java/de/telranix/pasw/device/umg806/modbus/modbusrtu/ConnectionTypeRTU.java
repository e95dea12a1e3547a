/*
 * Modbus RTU connection type for this device. It offers a fixed set of supported baud rates and
 * sets up a device's services through one registrator shared by every instance. That registrator
 * combines the device-specific registrator with the generic Modbus RTU one.
 */
package de.telranix.pasw.device.umg806.modbus.modbusrtu;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg806.modbus.base.ServiceRegistrator;

import java.util.Set;

public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory {

    /**
     * Eight rates from 1200 to 115200. ImmutableSet keeps insertion order and cannot be changed,
     * so the getter can hand out this instance directly.
     */
    private static final Set<Integer> BAUDRATES = 
            ImmutableSet.<Integer>builder()
            .add(1200, 2400, 4800, 9600)
            .add(19200, 38400, 57600, 115200)
            .build();
    
    /**
     * The device-specific registrator is added before the RTU Modbus registrator; the result is
     * built once and shared.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = 
        new ServiceRegistratorBuilder()
            .addRegistrator(ServiceRegistrator.getInstance())
            .addRegistrator(ModbusRTURegistrator.getInstance())
            .build();
    
    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
    }
    
    @Override
    public Set<Integer> getSupportedBaudrates() {
        // Returns the shared immutable set itself; callers cannot modify it.
        return BAUDRATES;
    }
}
