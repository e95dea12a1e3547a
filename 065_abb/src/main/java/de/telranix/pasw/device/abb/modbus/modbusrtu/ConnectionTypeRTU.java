/*
 * Provides the Modbus RTU connection type for ABB devices. Service setup combines the ABB service
 * registrations with the generic Modbus RTU registrations, and the type advertises a fixed set of
 * five supported baud rates.
 */
package de.telranix.pasw.device.abb.modbus.modbusrtu;

import de.telranix.pasw.device.abb.modbus.base.ServiceRegistrator;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Specific implementation of Modbus-RTU connection type used by ABB devices.
 */
public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU
    implements IServiceFactory {

    /**
     * Built once when the class loads and shared by every instance, as in the Ethernet connection
     * type.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR
            = new ServiceRegistratorBuilder()
                    .addRegistrator(ServiceRegistrator.getInstance())
                    .addRegistrator(ModbusRTURegistrator.getInstance())
                    .build();
    private static final Set<Integer> BAUDRATES;
    static {
        // LinkedHashSet keeps insertion order, so callers see the rates in ascending order from
        // 9600 up to 115200.
        Set<Integer> baudRates = new LinkedHashSet<>(5);
        baudRates.add(9600);
        baudRates.add(19200);
        baudRates.add(38400);
        baudRates.add(57600);
        baudRates.add(115200);
        // Wrapping the set as unmodifiable stops callers from changing this static set, which all
        // instances share.
        BAUDRATES = Collections.unmodifiableSet(baudRates);
    }

    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
    }

    @Override
    public Set<Integer> getSupportedBaudrates() {
        return BAUDRATES;
    }
}
