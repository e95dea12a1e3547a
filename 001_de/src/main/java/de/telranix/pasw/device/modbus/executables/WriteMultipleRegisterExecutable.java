/*
 * Writes the contents of a send buffer that the caller supplies to registers starting at one
 * address on the connection service's device, and passes an extra timeout to the connection.
 * Before each attempt the base class rewinds the send buffer, so every retry sends the same data
 * from its first byte under the shared lock.
 */
package de.telranix.pasw.device.modbus.executables;

import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.modbus.IModbusConnService;
import de.telranix.pasw.device.modbus.executables.base.BaseWriteModbusExecutable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.logging.Logger;

public class WriteMultipleRegisterExecutable extends BaseWriteModbusExecutable {
    private static final Logger LOG = Logger.getLogger(WriteMultipleRegisterExecutable.class.getName());

    private final int m_Address;
    private final int m_ExtraTimeout;
    private final ByteBuffer m_SendBuffer;

    public WriteMultipleRegisterExecutable(IModbusConnService modbusConnService, int address, ByteBuffer sendBuffer,
            int extraTimeout, Lock executeLock, Integer maxretry) {
        super(modbusConnService, sendBuffer, executeLock, maxretry);
        m_Address = address;
        m_ExtraTimeout = extraTimeout;
        m_SendBuffer = sendBuffer;
    }

    @Override
    protected void executeModbus(IModbusConnService modbusservice) throws IOException {
        restoreBufferPosition();
        IModbus modcon = modbusservice.getModbusConnection();
        // No register count is passed here, only the address, the send buffer and the extra
        // timeout.
        modcon.presetMultipleRegister(modbusservice.getDevice(), (short) m_Address, m_SendBuffer, m_ExtraTimeout);
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }
}
