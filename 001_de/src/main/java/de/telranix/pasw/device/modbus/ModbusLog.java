/*
 * Writes the bytes of one Modbus exchange to the shared communication logger, reading from the
 * send and receive buffers it was given at construction. The debug methods log at FINE and the
 * exception method at INFO, and each copies data only when that level is enabled, so disabled
 * logging costs nothing beyond the level check. The buffers are held by reference, so a log entry
 * shows whatever they contain at the moment of the call.
 */
package de.telranix.pasw.device.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.log.CommunicationInfoModbus;
import de.telranix.pasw.device.log.CommunicationLogMessage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModbusLog {

  private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");

  private final ByteBuffer m_SendBuffer;
  private final ByteBuffer m_RecvBuffer;

  public ModbusLog(final ByteBuffer sendbuffer, final ByteBuffer recvbuffer) {
    this.m_SendBuffer = sendbuffer;
    this.m_RecvBuffer = recvbuffer;    
  }

  public void writeSendDebugLog(final IDevice device, final String functionname) {
    if (COMM_LOG.isLoggable(Level.FINE)) {
      byte[] recvData = new byte[0];
      // Copies from the start of the backing array, with the length taken from the buffer's
      // remaining count; array() requires an array-backed buffer.
      byte[] sendData = new byte[m_SendBuffer.remaining()];
      System.arraycopy(m_SendBuffer.array(), 0, sendData, 0, sendData.length);
      CommunicationInfoModbus communication = new CommunicationInfoModbus(sendData, recvData, m_SendBuffer.position(), m_RecvBuffer.position());
      COMM_LOG.log(Level.FINE, new CommunicationLogMessage(device, String.format("%s Data sent", functionname), communication).toString());
    }
  }

  public void writeRecvDebugLog(final IDevice device, final String functionname) {
    if (COMM_LOG.isLoggable(Level.FINE)) {
      byte[] recvData = new byte[m_RecvBuffer.remaining()];
      byte[] sendData = new byte[m_SendBuffer.remaining()];
      System.arraycopy(m_SendBuffer.array(), 0, sendData, 0, sendData.length);
      System.arraycopy(m_RecvBuffer.array(), 0, recvData, 0, recvData.length);
      CommunicationInfoModbus communication = new CommunicationInfoModbus(sendData, recvData, m_SendBuffer.position(), m_RecvBuffer.position());
      COMM_LOG.log(Level.FINE, new CommunicationLogMessage(device, String.format("%s Data recv", functionname), communication).toString());
    }
  }

  public void logCommunicationException(final IDevice device, final IOException ioexc, final String msg) {
    if (COMM_LOG.isLoggable(Level.INFO)) {

      String message = msg;
      // A null message falls back to the exception's localized message, and to an empty string
      // when both are null.
      if (message == null) {
        if (ioexc == null) {
          message = "";
        } else {
          message = ioexc.getLocalizedMessage();
        }
      }

      // Flipping sets the limit to the bytes received so far and the position to zero, so the copy
      // below covers exactly the reply; this changes the caller's buffer, and the position passed
      // to the log record is then zero.
      this.m_RecvBuffer.flip();

      byte[] recvData = new byte[m_RecvBuffer.remaining()];
      byte[] sendData = new byte[m_SendBuffer.remaining()];
      System.arraycopy(m_SendBuffer.array(), 0, sendData, 0, sendData.length);
      System.arraycopy(m_RecvBuffer.array(), 0, recvData, 0, recvData.length);
      CommunicationInfoModbus communication = new CommunicationInfoModbus(sendData, recvData, m_SendBuffer.position(), m_RecvBuffer.position());
      COMM_LOG.log(Level.INFO, new CommunicationLogMessage(device, message, communication).toString(), ioexc);
    }
  }

}
