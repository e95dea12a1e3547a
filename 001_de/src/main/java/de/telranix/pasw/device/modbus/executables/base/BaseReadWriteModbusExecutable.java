/*
 * Base class for combined write-and-read operations. It holds both buffers so each attempt can
 * start them over, and it labels retries as read-write.
 */
package de.telranix.pasw.device.modbus.executables.base;

import de.telranix.pasw.device.modbus.IModbusConnService;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;

public abstract class BaseReadWriteModbusExecutable extends BaseModbusExecutable {
    private final ByteBuffer m_SendBuffer;
    private final ByteBuffer m_RecvBuffer;

    public BaseReadWriteModbusExecutable(IModbusConnService modbusservice, ByteBuffer sendBuffer, ByteBuffer recvBuffer, Lock executeLock, Integer maxretry) {
        super(modbusservice, executeLock, maxretry);
        m_SendBuffer = sendBuffer;
        m_RecvBuffer = recvBuffer;
    }

    @Override
    protected String getRetryLogMessage() {
        return "ReadWrite retry";
    }

    protected void restoreBufferPosition() {
        // rewind sets the send buffer's position to 0 and drops its mark, so a retry sends from
        // the first byte; the receive buffer is only repositioned to 0.
        if(m_SendBuffer.position() != 0) {
            m_SendBuffer.rewind();
        }
        m_RecvBuffer.position(0);
    }
}
