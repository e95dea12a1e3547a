/*
 * Reads holding registers from the connection service's device into a receive buffer that the
 * caller supplies, starting at one address, while the base class handles locking and retries. No
 * register count is passed here; only the address and the buffer go to readHoldingRegister.
 */
package de.telranix.pasw.device.modbus.executables;

import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.modbus.IModbusConnService;
import de.telranix.pasw.device.modbus.executables.base.BaseReadModbusExecutable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.logging.Logger;

public class ReadHoldingRegisterExecutable extends BaseReadModbusExecutable {
    private static final Logger LOG = Logger.getLogger(ReadHoldingRegisterExecutable.class.getName());

    private final int m_Address;
    private final ByteBuffer m_RecvBuffer;

    public ReadHoldingRegisterExecutable(IModbusConnService modbusservice, int address, ByteBuffer recvBuffer, Lock executeLock, Integer maxretry) {
        super(modbusservice, recvBuffer, executeLock, maxretry);
        m_Address = address;
        m_RecvBuffer = recvBuffer;
    }

    @Override
    protected void executeModbus(IModbusConnService modbusservice) throws IOException {
        // Putting the receive buffer back at position 0 first means a retry writes over the bytes
        // left by a failed attempt instead of appending after them.
        restoreBufferPosition();
        IModbus modcon = modbusservice.getModbusConnection();
        modcon.readHoldingRegister(modbusservice.getDevice(), (short) m_Address, m_RecvBuffer);
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }
}
