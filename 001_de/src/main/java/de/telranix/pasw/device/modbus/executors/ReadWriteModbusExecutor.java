/*
 * Performs one combined Modbus read and write command under a shared lock, writing the send buffer
 * to one register address and reading into the receive buffer from another, with an extra wait
 * passed on to the connection. Failures are retried after a 100 ms pause until the service becomes
 * invalid or the retry limit is hit, and then the last IOException is thrown. The lock is released
 * in a finally block whether the call returns or throws.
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

public class ReadWriteModbusExecutor implements Callable<Void> {

  private static final Logger LOG = Logger.getLogger(ReadWriteModbusExecutor.class.getName());
  private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");

  private final BaseModbusService m_ModbusService;
  private final int m_ReadAddress;
  private final int m_WriteAddress;
  private final ByteBuffer m_SendBuffer;
  private final ByteBuffer m_RecvBuffer;
  private final int m_ExtraWait;
  private final Integer m_MaxRetry;
  private final Lock m_ExecuteLock;

  public ReadWriteModbusExecutor(final BaseModbusService modbusservice, final int writeAddress, final ByteBuffer sendBuffer,
          final int readAddress, final ByteBuffer recvBuffer, final int extrawait, final Lock executeLock, final Integer maxretry) {
    m_ModbusService = modbusservice;
    m_ReadAddress = readAddress;
    m_WriteAddress = writeAddress;
    m_SendBuffer = sendBuffer;
    m_RecvBuffer = recvBuffer;
    m_ExecuteLock = executeLock;
    m_MaxRetry = maxretry;
    m_ExtraWait = extrawait;
  }

  @Override
  public Void call() throws IOException {
    m_ExecuteLock.lock();
    int retryCount = 0;
    try {
      while (true) {
        try {
          // Rewind returns the position to zero while keeping the limit, so each attempt sends the
          // same bytes.
          if(m_SendBuffer.position() != 0) {
            m_SendBuffer.rewind();
          }
          IModbus modcon = m_ModbusService.getModbusConnection();
          modcon.readwriteRegister(m_ModbusService.getDevice(), (short) m_ReadAddress, m_RecvBuffer, (short) m_WriteAddress, m_SendBuffer, m_ExtraWait);
          return null;
        } catch (IOException ioe) {
          // The counter rises before the checks, so a limit of 2 allows two attempts in all; a
          // null limit uses the connection type's configured count.
          retryCount++;
          if(m_SendBuffer.position() != 0) {
            m_SendBuffer.rewind();
          }
          // Both buffers are reset here, so the next attempt resends the full request and
          // overwrites any partial reply.
          m_RecvBuffer.position(0);
          // Clears a pending interrupt so the pause below really sleeps.
          Thread.interrupted();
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
            COMM_LOG.log(Level.INFO, new CommunicationLogMessage(m_ModbusService.getDevice(), "ReadWrite retry " + retryCount, null).toString(), ioe);
          }
        }
      }
    } finally {
      m_ExecuteLock.unlock();
    }
  }

  private void delay(final long time) {
    try {
      Thread.sleep(time);
    } catch (InterruptedException ex) {
      LOG.log(Level.SEVERE, null, ex);
    }
  }

}
