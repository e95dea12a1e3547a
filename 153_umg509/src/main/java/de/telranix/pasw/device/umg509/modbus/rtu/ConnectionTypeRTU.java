package de.telranix.pasw.device.umg509.modbus.rtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.modbus.rtu.AbstractConnTypeModbusRTU;
import de.telranix.pasw.device.umg509.serviceadder.ServiceAdderUMG509;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Modbus RTU connection type of a UMG509: files are transferred with the Jasic file commands over
 * Modbus.
 */
public class ConnectionTypeRTU extends AbstractConnTypeModbusRTU {

    /**
     * Baud rates of the RS485 port, in ascending order (the ones the UMG508's RTU connection
     * offers).
     */
    private static final Set<Integer> BAUDRATES;

    static {
        Set<Integer> baudrates = new LinkedHashSet<>(5);
        baudrates.add(9600);
        baudrates.add(19200);
        baudrates.add(38400);
        baudrates.add(57600);
        baudrates.add(115200);
        BAUDRATES = Collections.unmodifiableSet(baudrates);
    }

    /**
     * Adds the UMG509 specific services to the device for this connection type.
     */
    @Override
    protected void registerAdditionalServices(final IDevice device) {
        ServiceAdderUMG509.addDeviceServices(device);
    }

    @Override
    public Set<Integer> getSupportedBaudrates() {
        return BAUDRATES;
    }

}
