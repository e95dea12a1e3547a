/*
 * Base class for read-only operations. It keeps the receive buffer, labels retries as reads, and
 * lets subclasses reset that buffer before each attempt.
 */
package de.telranix.pasw.device.modbus.executables.base;

import de.telranix.pasw.device.modbus.IModbusConnService;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

public abstract class BaseReadModbusExecutable extends BaseModbusExecutable {
    private final ByteBuffer m_RecvBuffer;

    public BaseReadModbusExecutable(IModbusConnService modbusservice, ByteBuffer recvBuffer, Lock executeLock, Integer maxretry) {
        super(modbusservice, executeLock, maxretry);
        m_RecvBuffer = recvBuffer;
    }

    @Override
    protected String getRetryLogMessage() {
        return "Read retry";
    }

    protected void restoreBufferPosition() {
        // Only the position is reset; the limit and the contents stay as the last attempt left
        // them.
        m_RecvBuffer.position(0);
    }
}
