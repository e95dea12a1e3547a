/*
 * Does a combined register exchange in a single connection call: it writes the send buffer at one
 * address and reads into the receive buffer from another, and passes an extra timeout through.
 * Before each attempt the base classes rewind both buffers and provide locking and retries, so a
 * retried exchange sends the same bytes again from the start.
 */
package de.telranix.pasw.device.modbus.executables;

import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.modbus.IModbusConnService;
import de.telranix.pasw.device.modbus.executables.base.BaseReadWriteModbusExecutable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.logging.Logger;

public class ReadWriteModbusExecutable extends BaseReadWriteModbusExecutable {
    private static final Logger LOG = Logger.getLogger(ReadWriteModbusExecutable.class.getName());

    /**
     * The base class also keeps this service, and it passes that same object to executeModbus. The
     * method below reads this field rather than its parameter, so the two refer to the same
     * service.
     */
    private final IModbusConnService m_ModbusService;
    private final int m_ReadAddress;
    private final int m_WriteAddress;
    private final ByteBuffer m_SendBuffer;
    private final ByteBuffer m_RecvBuffer;
    private final int m_ExtraTimeout;

    public ReadWriteModbusExecutable(IModbusConnService modbusservice, int writeAddress, ByteBuffer sendBuffer, int readAddress,
            ByteBuffer recvBuffer, int extraTimeout, Lock executeLock, Integer maxretry) {
        super(modbusservice, sendBuffer, recvBuffer, executeLock, maxretry);
        m_ModbusService = modbusservice;
        m_ReadAddress = readAddress;
        m_WriteAddress = writeAddress;
        m_SendBuffer = sendBuffer;
        m_RecvBuffer = recvBuffer;
        m_ExtraTimeout = extraTimeout;
    }

    @Override
    protected void executeModbus(IModbusConnService modbusservice) throws IOException {
        restoreBufferPosition();
        IModbus modcon = m_ModbusService.getModbusConnection();
        // The extra timeout goes to readwriteRegister unchanged, after the read address and buffer
        // and the write address and buffer.
        modcon.readwriteRegister(m_ModbusService.getDevice(),
                    (short) m_ReadAddress,
                    m_RecvBuffer,
                    (short) m_WriteAddress,
                    m_SendBuffer,
                    m_ExtraTimeout);
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }
}
