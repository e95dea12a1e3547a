/*
 * Reads holding registers from the device at one address into a caller-supplied buffer, retrying
 * on IOException until the service reports it is invalid or the retry limit is reached. The
 * supplied lock is held for the whole run, across every attempt and pause, so executors sharing
 * the lock never overlap on the connection.
 */
package de.telranix.pasw.device.modbus.executors;

import de.telranix.pasw.device.log.CommunicationLogMessage;
import de.telranix.pasw.device.modbus.BaseModbusService;
import de.telranix.pasw.device.modbus.IModbus;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ReadModbusExecutor implements Callable<ByteBuffer> {

  private static final Logger LOG = Logger.getLogger(ReadModbusExecutor.class.getName());
  private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");

  private final BaseModbusService m_ModbusService;
  private final int m_Address;
  private final ByteBuffer m_RecvBuffer;
  private final Integer m_MaxRetry;
  private final Lock m_ExecuteLock;

  public ReadModbusExecutor(final BaseModbusService modbusservice, final int address, final ByteBuffer recvBuffer, final Lock executeLock, final Integer maxretry) {
    m_ModbusService = modbusservice;
    m_Address = address;
    m_RecvBuffer = recvBuffer;
    m_ExecuteLock = executeLock;
    m_MaxRetry = maxretry;
  }

  @Override
  public ByteBuffer call() throws IOException {
    m_ExecuteLock.lock();
    int retryCount = 0;
    try {
      // Worked limit: with a limit of 3, failures one and two each pause 100 ms and log a retry,
      // and the third failure rethrows, so at most three reads are made.
      while (true) {
        try {
          // Each attempt writes from index 0, so bytes left by a failed read are overwritten.
          m_RecvBuffer.position(0);
          IModbus modcon = m_ModbusService.getModbusConnection();
          modcon.readHoldingRegister(m_ModbusService.getDevice(), (short) m_Address, m_RecvBuffer);
          break;
        } catch (IOException ioe) {
          // Clears any pending interrupt so the following sleep is not cut short by it.
          Thread.interrupted();
          retryCount++;
          if (m_ModbusService.isValid() == false) {
            throw ioe;
          } else if (m_MaxRetry != null) {
            if (retryCount >= m_MaxRetry) {
              throw ioe;
            }
          } else {
            if (retryCount >= m_ModbusService.getMaxRetryCount()) {
              throw ioe;
            }
          }

          delay(100L);

          if (COMM_LOG.isLoggable(Level.INFO)) {
            COMM_LOG.log(Level.INFO, new CommunicationLogMessage(m_ModbusService.getDevice(), "Read retry " + retryCount, null).toString(), ioe);
          }

        }
      }
    } finally {
      m_ExecuteLock.unlock();
    }
    return m_RecvBuffer;
  }

  private void delay(final long time) {
    try {
      Thread.sleep(time);
    } catch (InterruptedException ex) {
      LOG.log(Level.INFO, null, ex);
    }
  }

}
