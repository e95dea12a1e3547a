/*
 * Base class for write operations. It holds the send buffer, labels retries as writes, and rewinds
 * that buffer before each attempt.
 */
package de.telranix.pasw.device.modbus.executables.base;

import de.telranix.pasw.device.modbus.IModbusConnService;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

public abstract class BaseWriteModbusExecutable extends BaseModbusExecutable {
    private final ByteBuffer m_SendBuffer;

    public BaseWriteModbusExecutable(IModbusConnService modbusservice, ByteBuffer sendBuffer, Lock executeLock, Integer maxretry) {
        super(modbusservice, executeLock, maxretry);
        m_SendBuffer = sendBuffer;
    }

    @Override
    protected String getRetryLogMessage() {
        return "Write retry";
    }

    protected void restoreBufferPosition() {
        // When the buffer is already at position 0, rewind is skipped, so any mark set on the
        // buffer is kept.
        if(m_SendBuffer.position() != 0) {
            m_SendBuffer.rewind();
        }
    }

}
