/*
 * Runs one Modbus operation as a Callable under a shared lock and retries failed attempts. call
 * takes the lock and invokes the subclass's executeModbus until it completes. On each IOException
 * it either rethrows or waits 100 ms and tries again, and the finally block releases the lock on
 * every way out. Subclasses supply the operation, their logger and the retry log text.
 */
package de.telranix.pasw.device.modbus.executables.base;

import de.telranix.pasw.device.log.CommunicationLogMessage;
import de.telranix.pasw.device.modbus.IModbusConnService;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BaseModbusExecutable implements Callable<Void> {
    private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");

    private final IModbusConnService m_ModbusService;
    private final Integer m_MaxRetry;
    private final Lock m_ExecuteLock;

    public BaseModbusExecutable(IModbusConnService modbusservice, Lock executeLock, Integer maxretry) {
        m_ModbusService = modbusservice;
        m_ExecuteLock = executeLock;
        m_MaxRetry = maxretry;
    }

    @Override
    public Void call() throws IOException {
        // The lock is taken before the try block, so the finally block only ever unlocks a lock
        // this thread holds.
        m_ExecuteLock.lock();
        int retryCount = 0;
        boolean done = false;
        try {
            do {
                try {
                    executeModbus(m_ModbusService);
                    done = true;
                } catch (IOException ioe) {
                    Thread.interrupted(); // Reset interrupted flag during modbus exchange.
                    retryCount++;
                    // If the service reports itself invalid, retrying stops at once and the
                    // original exception is rethrown.
                    if (!m_ModbusService.isValid()) {
                        throw ioe;
                    }
                    // A retry limit given to this object overrides the service's limit, and it
                    // counts total attempts. With 3, the first two failures are retried and the
                    // third is rethrown. With 0 or 1, the first failure is rethrown.
                    if (m_MaxRetry != null) {
                        if (retryCount >= m_MaxRetry) {
                            throw ioe;
                        }
                    } else {
                        if (retryCount >= m_ModbusService.getMaxRetryCount()) {
                            throw ioe;
                        }
                    }
                    delay(100);
                    if(COMM_LOG.isLoggable(Level.INFO)) {
                        String logMsg = String.format("%s %d", getRetryLogMessage(), retryCount);
                        COMM_LOG.log(Level.INFO, new CommunicationLogMessage(m_ModbusService.getDevice(), logMsg, null).toString(), ioe);
                    }
                }
            } while (!done);
        } finally {
            m_ExecuteLock.unlock();
        }
        return null;
    }

    protected abstract void executeModbus(IModbusConnService modbusservice) throws IOException;
    protected abstract Logger getLogger();
    protected abstract String getRetryLogMessage();

    /**
     * An interrupt during the pause is logged at INFO and swallowed, and the retry loop goes on.
     */
    private void delay(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException ex) {
            getLogger().log(Level.INFO, null, ex);
        }
    }
}
