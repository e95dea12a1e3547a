/*
 * Connection type for Modbus RTU: registers the device's shared services plus the RTU file
 * service, and offers a fixed list of baud rates.
 */
package de.telranix.pasw.device.umg104.modbus.rtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.jasic.modbus.rtu.ModbusRTUFileService;
import de.telranix.pasw.device.umg104.modbus.ServiceRegistratorModbusUMG104;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory {

    private static final Set<Integer> BAUDRATES;

    static {
        // LinkedHashSet keeps insertion order, so callers iterate the rates in ascending order
        // from 9600 to 115200.
        Set<Integer> baudrates = new LinkedHashSet<>();
        baudrates.add(9600);
        baudrates.add(19200);
        baudrates.add(38400);
        baudrates.add(57600);
        baudrates.add(115200);
        // The unmodifiable wrapper prevents callers from changing the single static set returned
        // to all of them.
        BAUDRATES = Collections.unmodifiableSet(baudrates);
    }

    @Override
    public void setupServices(IDevice device) {
        // Same shared registration as the Ethernet type; only the IFileService implementation
        // differs.
        ServiceRegistratorModbusUMG104.getInstance().setUpServices(device);
        device.registerService(IFileService.class, ModbusRTUFileService.class);
    }

    @Override
    public Set<Integer> getSupportedBaudrates() {
        // Returns the shared unmodifiable set itself, so any attempt to modify it throws
        // UnsupportedOperationException.
        return BAUDRATES;
    }
}
