/*
 * Writes a buffer of register values to the device at one address with a preset-multiple-register
 * command, holding the shared lock across all attempts. An IOException leads to a 100 ms pause and
 * another attempt unless the service is invalid or the retry count has reached its limit, in which
 * case that exception is thrown to the caller. Success returns null, since the Void result carries
 * no data.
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

public class WriteModbusExecutor implements Callable<Void> {

  private static final Logger LOG = Logger.getLogger(WriteModbusExecutor.class.getName());
  private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");

  private final BaseModbusService m_ModbusService;
  private final int m_Address;
  private final ByteBuffer m_SendBuffer;
  private final int m_ExtraWait;
  private final Integer m_MaxRetry;
  private final Lock m_ExecuteLock;

  public WriteModbusExecutor(final BaseModbusService modbusservice, final int address, final ByteBuffer sendBuffer,
          final int extrawait, final Lock executeLock, final Integer maxretry) {
    m_ModbusService = modbusservice;
    m_Address = address;
    m_ExtraWait = extrawait;
    m_SendBuffer = sendBuffer;
    m_ExecuteLock = executeLock;
    m_MaxRetry = maxretry;
  }

  @Override
  public Void call() throws IOException, IOException {
    m_ExecuteLock.lock();
    int retryCount = 0;
    try {
      while (true) {
        try {
          // The position goes back to zero before each send, so a retry transmits from the first
          // byte again.
          if(m_SendBuffer.position() != 0) {
            m_SendBuffer.rewind();
          }
          IModbus modcon = m_ModbusService.getModbusConnection();
          // The int address is narrowed to a short, keeping only its low 16 bits.
          modcon.presetMultipleRegister(m_ModbusService.getDevice(), (short) m_Address, m_SendBuffer, m_ExtraWait);
          return null;
        } catch (IOException ioe) {
          retryCount++;
          if(m_SendBuffer.position() != 0) {
            m_SendBuffer.rewind();
          }
          Thread.interrupted();
          if (m_ModbusService.isValid() == false) {
            throw ioe;
          } else if (m_MaxRetry != null) {
            if (retryCount >= m_MaxRetry) {
              // retryCount counts failed attempts, so with a limit of 3 the third failure ends the
              // loop.
              throw ioe;
            }
          } else {
            if (retryCount >= m_ModbusService.getMaxRetryCount()) {
              throw ioe;
            }
          }

          delay(100L);

          if (COMM_LOG.isLoggable(Level.INFO)) {
            COMM_LOG.log(Level.INFO, new CommunicationLogMessage(m_ModbusService.getDevice(), "Write retry " + retryCount, null).toString(), ioe);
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
      // An interrupted pause is only logged; the retry goes ahead anyway.
      LOG.log(Level.INFO, null, ex);
    }
  }

}
