package de.telranix.pasw.device.impl.modbus.rtu;

import java.io.IOException;

/**
 * Helper-interface to execute a routine before connecting to a serial bus.
 *
 */
public interface IConnectHelperModbusRTU {
    /**
     * Execute an action before connecting.
     *
     * @throws IOException if some error is detected
     */
    void executeBeforeConnect() throws IOException;
}
