package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.impl.base.log.CommunicationLogMessage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs one Modbus write under a shared lock and retries it on IOException until it succeeds, the
 * service is no longer valid, or the retry limit is reached.
 */
public abstract class BaseWriteModbusExecutor implements Callable<Void>
{
    private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");
    private final BaseModbusService m_ModbusService;
    private final int m_Address;
    private final ByteBuffer m_SendBuffer;
    private final int m_ExtraWait;
    private final Lock m_ExecuteLock;
    private final Integer m_MaxRetry;

    /**
     * Constructor.
     *
     * @param modbusservice is the specific modbus service
     * @param address ist the address for modbus write action.
     * @param sendBuffer is the send buffer of this action.
     * @param extrawait is the UART extra waiting time
     * @param executeLock is a mutex lock for this action.
     * @param maxretry is the maximum retry count, or null to use the service default.
     */
    public BaseWriteModbusExecutor(BaseModbusService modbusservice, int address, ByteBuffer sendBuffer, int extrawait, Lock executeLock, Integer maxretry)
    {
        m_ModbusService = modbusservice;
        m_Address = address;
        m_ExtraWait = extrawait;
        m_SendBuffer = sendBuffer;
        m_ExecuteLock = executeLock;

        m_MaxRetry = maxretry;
    }

    /**
     * Perform modbus write.
     * @return null
     * @throws IOException if communication is lost.
     */
    @Override
    public Void call() throws IOException
    {
        // The lock is held across every retry, so other executors sharing it wait until the write
        // succeeds or gives up.
        m_ExecuteLock.lock();
        try
        {
            // i counts attempts from 1, so the limit is the total number of tries. A limit of 0 or
            // 1 means a single try. A null limit uses the service default, read again on each
            // failure.
            for (int i = 1;; i++)
            {
                try
                {
                    writemodbus(m_ModbusService, m_SendBuffer, m_Address, m_ExtraWait);
                    break;
                }
                catch (IOException ioe)
                {
                    // A failed attempt may have consumed part of the buffer. Rewinding sets the
                    // position back to 0 so the next try resends the whole payload. The limit is
                    // left unchanged.
                    if (m_SendBuffer.position() != 0) m_SendBuffer.rewind();
                    // Clear interruption state
                    Thread.interrupted();
                    // Are we still in registered state
                    if (!m_ModbusService.isValid())
                    {
                        // Rethrown as is and not logged as a retry.
                        throw ioe;
                    }
                    // Have we reached our maximum retry count ?
                    if (m_MaxRetry != null)
                    {
                        if (i >= m_MaxRetry) throw ioe;
                    }
                    else
                    {
                        if (i >= m_ModbusService.getMaxRetryCount()) throw ioe;
                    }
                    // Output communication error
                    if (COMM_LOG.isLoggable(Level.INFO))
                    {
                        // Only failures followed by another attempt are logged. The last one
                        // reaches the caller as the exception.
                        COMM_LOG.log(Level.INFO, new CommunicationLogMessage(m_ModbusService.getDevice(), "Write retry " + i, null).toString(), ioe);
                    }
                }
            }
            // Reached only after a successful write. The finally block still releases the lock.
            return null;
        }
        finally
        {
            m_ExecuteLock.unlock();
        }
    }

    /**
     * Perform modbus write.
     * @param modbusservice is the specific modbus service.
     * @param sendbuffer is the buffer to send over modbus.
     * @param address is the modbus address.
     * @param extrawait is the UART extra waiting time.
     * @throws IOException if communication is lost.
     */
    protected abstract void writemodbus(BaseModbusService modbusservice, ByteBuffer sendbuffer, int address, int extrawait) throws IOException;
}
