package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.impl.base.log.CommunicationLogMessage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs one Modbus read under a shared lock and retries it on IOException until it succeeds, the
 * service is no longer valid, or the retry limit is reached.
 */
public abstract class BaseReadModbusExecutor implements Callable<ByteBuffer>
{
    private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");
    private final BaseModbusService m_ModbusService;
    private final int m_Address;
    private final ByteBuffer m_RecvBuffer;
    private final Lock m_ExecuteLock;
    private final Integer m_MaxRetry;

    /**
     * Constructor.
     *
     * @param modbusservice is the specific modbus service
     * @param address ist the address for modbus read action.
     * @param recvBuffer is the receive buffer of this action.
     * @param executeLock is a mutex lock for this action.
     * @param maxretry is the maximum retry count, or null to use the service default.
     */
    public BaseReadModbusExecutor(BaseModbusService modbusservice, int address, ByteBuffer recvBuffer, Lock executeLock, Integer maxretry)
    {
        m_ModbusService = modbusservice;
        m_Address = address;
        m_RecvBuffer = recvBuffer;
        m_ExecuteLock = executeLock;
        m_MaxRetry = maxretry;
    }

    /**
     * Perform modbus read.
     * @return the buffer with data.
     * @throws IOException if communication is lost.
     */
    @Override
    public ByteBuffer call() throws IOException
    {
        // The lock is held across every retry, so other executors sharing it wait until this read
        // succeeds or gives up.
        m_ExecuteLock.lock();
        try
        {
            // i counts attempts from 1, so the limit is the total number of tries: with a limit of
            // 3, the third failure is rethrown. A limit of 0 or 1 allows a single try. A null
            // limit uses the service default, read again on each failure.
            for (int i = 1;; i++)
            {
                try
                {
                    readmodbus(m_ModbusService, m_RecvBuffer, m_Address);
                    break;
                }
                catch (IOException ioe)
                {
                    // Clear interruption state
                    Thread.interrupted();
                    // Are we still in registered state
                    if (!m_ModbusService.isValid())
                    {
                        // Rethrown as is and not logged as a retry.
                        throw ioe;
                    }
                    if (m_MaxRetry != null)
                    {
                        // Have we reached our maximum retry count ?
                        if (i >= m_MaxRetry) throw ioe;
                    }
                    else
                    {
                        // Have we reached our maximum retry count ?
                        if (i >= m_ModbusService.getMaxRetryCount()) throw ioe;
                    }
                    // Output communication error
                    if (COMM_LOG.isLoggable(Level.INFO))
                    {
                        // Only failures followed by another attempt are logged here. The last
                        // failure reaches the caller as the exception.
                        COMM_LOG.log(Level.INFO, new CommunicationLogMessage(m_ModbusService.getDevice(), "Read retry " + i, null).toString(), ioe);
                    }
                }
            }
        }
        finally
        {
            m_ExecuteLock.unlock();
        }
        // The caller's own buffer is returned, filled by the last successful attempt.
        return m_RecvBuffer;
    }

    /**
     * Performs the modbus connection read action
     * @param modbusservice is the specific modbus service.
     * @param recvbuffer is the execution specific receiving buffer.
     * @param address is the execution specific address to read.
     * @throws IOException if connection is breaking.
     */
    protected abstract void readmodbus(BaseModbusService modbusservice, ByteBuffer recvbuffer, int address) throws IOException;
}
