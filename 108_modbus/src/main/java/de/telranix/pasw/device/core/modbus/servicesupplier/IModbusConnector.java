package de.telranix.pasw.device.core.modbus.servicesupplier;

import de.telranix.pasw.device.core.modbus.api.IModbus;

import java.io.IOException;

/**
 * Produces the Modbus used by a Modbus service of one device, on demand.
 */
public interface IModbusConnector {

    /**
     * Returns the Modbus for the device, creating the client connection when needed.
     *
     * @throws IOException if no connection could be established
     */
    IModbus getModbusConnection() throws IOException;

    /**
     * Releases the connection; the next {@link #getModbusConnection()} creates a new one.
     */
    void close();
}
