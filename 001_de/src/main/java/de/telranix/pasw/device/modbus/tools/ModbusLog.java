/*
 * Copies the bytes of the shared send and receive buffers into messages on the communication
 * logger. Send and receive traces go out at FINE, and exception reports go out at INFO with the
 * exception attached. Byte copies are made only when that level is enabled. Each copy takes
 * remaining() bytes from index 0 of the backing array, which matches the buffer content only when
 * the buffer is array-backed, flipped and not yet read.
 */
package de.telranix.pasw.device.modbus.tools;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.log.CommunicationInfoModbus;
import de.telranix.pasw.device.log.CommunicationLogMessage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModbusLog {
    private final static Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");
    private final ByteBuffer m_SendBuffer;
    private final ByteBuffer m_RecvBuffer;
    
    public ModbusLog(ByteBuffer sendbuffer, ByteBuffer recvbuffer) {
        m_SendBuffer = sendbuffer;
        m_RecvBuffer = recvbuffer;
    }
    
    public void writeSendDebugLog(IDevice device, String functionname) {
        if(COMM_LOG.isLoggable(Level.FINE)) {
            // Only the request exists at this point, so an empty receive array is logged next to
            // the send bytes.
            byte[] recvData = new byte[0];
            byte[] sendData = new byte[m_SendBuffer.remaining()];
            System.arraycopy(m_SendBuffer.array(), 0, sendData, 0, sendData.length);
            
            // Positions are logged beside the copies; a flipped 8-byte request gives 8 send bytes
            // and send position 0.
            CommunicationInfoModbus communication = 
                    new CommunicationInfoModbus(sendData, recvData, m_SendBuffer.position(), m_RecvBuffer.position());
            COMM_LOG.log(Level.FINE, new CommunicationLogMessage(device, String.format("%s Data sent", functionname), communication).toString());
        }
    }
    
    public void writeRecvDebugLog(IDevice device, String functionname) {
        if(COMM_LOG.isLoggable(Level.FINE)) {
            byte[] recvData = new byte[m_RecvBuffer.remaining()];
            byte[] sendData = new byte[m_SendBuffer.remaining()];
            System.arraycopy(m_SendBuffer.array(), 0, sendData, 0, sendData.length);
            System.arraycopy(m_RecvBuffer.array(), 0, recvData, 0, recvData.length);
            
            CommunicationInfoModbus communication = 
                    new CommunicationInfoModbus(sendData, recvData, m_SendBuffer.position(), m_RecvBuffer.position());
            COMM_LOG.log(Level.FINE, new CommunicationLogMessage(device, String.format("%s Data recv", functionname), communication).toString());
        }
    }

    public void logCommunicationException(IDevice device, IOException ioexc, String msg) {
        if(COMM_LOG.isLoggable(Level.INFO)) {
            // An explicit msg wins; otherwise the exception's localized message is used, and an
            // empty string when both are null.
            String message = msg;
            if(message == null) {
                if(ioexc == null) {
                    message = "";
                } else {
                    message = ioexc.getLocalizedMessage();
                }
            }            
            // Flips the receive buffer, treating it as still being written, so remaining() covers
            // what has arrived: with 5 bytes in, position 5 becomes limit 5, position 0 and 5
            // bytes are copied. This changes the buffer's state for the caller.
            m_RecvBuffer.flip();
            byte[] recvData = new byte[m_RecvBuffer.remaining()];
            byte[] sendData = new byte[m_SendBuffer.remaining()];
            System.arraycopy(m_SendBuffer.array(), 0, sendData, 0, sendData.length);
            System.arraycopy(m_RecvBuffer.array(), 0, recvData, 0, recvData.length);
            
            CommunicationInfoModbus communication = 
                    new CommunicationInfoModbus(sendData, recvData, m_SendBuffer.position(), m_RecvBuffer.position());
            
            COMM_LOG.log(Level.INFO, new CommunicationLogMessage(device, message, communication).toString(), ioexc);
        }
    }
}
