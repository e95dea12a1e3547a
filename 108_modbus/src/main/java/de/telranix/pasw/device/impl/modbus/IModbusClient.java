package de.telranix.pasw.device.impl.modbus;

import java.io.IOException;

/**
 * Provides Modbus functions in client mode.
 * 
 */
public interface IModbusClient extends IModbus {

    /**
     * Release Modbus resource
     */
    void close() throws IOException;
}
