package de.telranix.pasw.device.rcm201rogo.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The connection type with modbus RTU.
 *
 */
public class ConnectionTypeModbusRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory {

    /**
     * Both registrators are combined once and shared by every device of this connection type.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
            .addRegistrator(ServiceRegistrator.getInstance())
            .addRegistrator(ModbusRTURegistrator.getInstance())
            .build();

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void setupServices(final IDevice device) {
        // Registers the device-specific services and the generic RTU Modbus services for the given
        // device.
        SERVICE_REGISTRATOR.setUpServices(device);
    }

    @Override
    public Set<Integer> getSupportedBaudrates() {
        // Returns a new mutable, unordered set on each call, so callers may change their copy. The
        // five rates are the same as those SerialPortConfiguration accepts.
        return new HashSet<Integer>(Arrays.asList(
                9600,
                19200,
                38400,
                57600,
                115200));
    }
}
