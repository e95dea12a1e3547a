package de.telranix.pasw.device.umg605.modbus.rtu;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.modbus.rtu.AbstractConnTypeModbusRTU;
import de.telranix.pasw.device.umg605.serviceadder.ServiceAdderUMG605;

import java.util.Set;

/**
 * Modbus RTU connection to a UMG605; the files are transferred with the Jasic file commands over
 * Modbus.
 */
public class ConnectionTypeRTU extends AbstractConnTypeModbusRTU {

    /**
     * Baud rates of the UMG605's serial ports, in ascending order (as the UMG605-US offers them).
     */
    private static final Set<Integer> BAUDRATES = ImmutableSet.of(9600, 19200, 38400, 57600, 115200);

    @Override
    protected void registerAdditionalServices(final IDevice device) {
        ServiceAdderUMG605.addDeviceServices(device);
    }

    @Override
    public Set<Integer> getSupportedBaudrates() {
        return BAUDRATES;
    }
}
