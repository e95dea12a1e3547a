/*
 * Modbus RTU connection of the UMG511 that adds the UMG511 services when the device is set up and
 * offers a fixed list of baud rates.
 */
package de.telranix.pasw.device.umg511.modbus.rtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.modbus.rtu.AbstractConnTypeModbusRTU;
import de.telranix.pasw.device.umg511.serviceadder.ServiceAdderUMG511;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Modbus RTU connection of a UMG511; the Jasic file transfer runs over Modbus.
 */
public class ConnectionTypeRTU extends AbstractConnTypeModbusRTU {

    private static final Set<Integer> BAUDRATES;

    static {
        // LinkedHashSet keeps insertion order, so callers see the rates ascending from 9600 to
        // 115200.
        final Set<Integer> baudrates = new LinkedHashSet<>();
        baudrates.add(9600);
        baudrates.add(19200);
        baudrates.add(38400);
        baudrates.add(57600);
        baudrates.add(115200);
        // The unmodifiable wrapper stops callers from changing the set that every instance shares.
        BAUDRATES = Collections.unmodifiableSet(baudrates);
    }

    @Override
    protected void registerAdditionalServices(final IDevice device) {
        ServiceAdderUMG511.addDeviceServices(device);
    }

    @Override
    public Set<Integer> getSupportedBaudrates() {
        // The same set object is returned on every call.
        return BAUDRATES;
    }
}
