package de.telranix.pasw.device.prodata2.modbus.modbusrtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.prodata2.modbus.ServiceRegistrator;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Device connection type for ModbusRTU.
 *
 * @see AbstractBaseConnTypeModbusRTU
 *
 */

public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory {
    /**
     * Held in insertion order and wrapped unmodifiable once in the static block, so the list is
     * fixed for the class.
     */
    private static final Set<Integer> BAUDRATES;
    /**
     * A single shared registrator serves every device of this connection type; the ProData2
     * registrator is added before the ModbusRTU one.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR =
            //@formatter:off
            new ServiceRegistratorBuilder()
                .addRegistrator(ServiceRegistrator.getInstance())               //add registrator for ProData2
                .addRegistrator(ModbusRTURegistrator.getInstance())             //add registrator for ModbusRTU
                .build();
            //@formatter:on

    static {
        // Prepare the list of all baudrates that the connection type supports
        // The list needs to be ordered, so use a LinkedHashSet that keeps the order by insertion!
        final Set<Integer> baudrates = new LinkedHashSet<>(5);
        // The rates are added in ascending order, from 9600 up to 115200. The LinkedHashSet keeps
        // that order for callers.
        baudrates.add(Integer.valueOf(9600));
        baudrates.add(Integer.valueOf(19200));
        baudrates.add(Integer.valueOf(38400));
        baudrates.add(Integer.valueOf(57600));
        baudrates.add(Integer.valueOf(115200));
        BAUDRATES = Collections.unmodifiableSet(baudrates);
    }

    @Override
    public void setupServices(final IDevice device) {
        // Each call runs the same registrator chain against the given device.
        SERVICE_REGISTRATOR.setUpServices(device);
    }

    @Override
    public Set<Integer> getSupportedBaudrates() {
        // Callers get a read-only view and cannot change the supported rates.
        return Collections.unmodifiableSet(BAUDRATES);
    }

}
