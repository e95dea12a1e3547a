package de.telranix.pasw.device.core.modbus.api;

import java.io.IOException;

/**
 * Allgemeiner Client für MODBUS-Geräte.
 */
public interface IModbusClient extends IModbus {

    /**
     * Ends this client; releasing its connection may fail with IOException.
     */
    void close() throws IOException;

}
