/*
 * Formats the contents of a send buffer and a receive buffer, both shared with the code doing the
 * M-Bus exchange, into CommunicationLogMessage entries on the shared communication logger. The two
 * debug methods log at FINE and copy data only when that level is enabled.
 * logCommunicationException always logs at SEVERE together with the exception. Every method reads
 * the backing arrays through ByteBuffer.array(), so both buffers must be array-backed and
 * writable.
 */
package de.telranix.pasw.device.mbusbase.communication;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.log.CommunicationInfoMBus;
import de.telranix.pasw.device.impl.base.log.CommunicationLogMessage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MBusLog {

    private final static Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");
    private final static Level DEBUGLEVEL = Level.FINE;
    private final static Level ERRORLEVEL = Level.SEVERE;

    /**
     * Held by reference, not copied: the log shows whatever the communication code has put in the
     * buffers at the moment of the call.
     */
    private final ByteBuffer m_SendBuffer;
    private final ByteBuffer m_RecvBuffer;

    public MBusLog(ByteBuffer sendbuffer, ByteBuffer recvbuffer) {
        m_SendBuffer = sendbuffer;
        m_RecvBuffer = recvbuffer;
    }

    public void writeSendDebugLog(IDevice device, String functionname) {
        if (COMM_LOG.isLoggable(DEBUGLEVEL)) {
            byte[] recvData = new byte[0];
            // Copies remaining() bytes taken from index 0 of the backing array; the receive side
            // is logged as an empty array with only its position.
            byte[] sendData = new byte[m_SendBuffer.remaining()];
            System.arraycopy(m_SendBuffer.array(), 0, sendData, 0, sendData.length);

            CommunicationInfoMBus communication = new CommunicationInfoMBus(sendData, recvData, m_SendBuffer.position(), m_RecvBuffer.position());
            COMM_LOG.log(DEBUGLEVEL, new CommunicationLogMessage(device, String.format("%s Data sent", functionname), communication).toString());
        }
    }

    public void writeRecvDebugLog(IDevice device, String functionname) {
        if (COMM_LOG.isLoggable(DEBUGLEVEL)) {
            byte[] recvData = new byte[m_RecvBuffer.remaining()];
            byte[] sendData = new byte[m_SendBuffer.remaining()];
            System.arraycopy(m_SendBuffer.array(), 0, sendData, 0, sendData.length);
            System.arraycopy(m_RecvBuffer.array(), 0, recvData, 0, recvData.length);

            CommunicationInfoMBus communication = new CommunicationInfoMBus(sendData, recvData, m_SendBuffer.position(), m_RecvBuffer.position());
            COMM_LOG.log(DEBUGLEVEL, new CommunicationLogMessage(device, String.format("%s Data recv", functionname), communication).toString());
        }
    }

    public void logCommunicationException(IDevice device, IOException ioexc, String msg) {
        String message = msg;

        // Falls back to the exception's localized message when no text is given, and to an empty
        // string when there is no exception either.
        if (message == null) {
            if (ioexc == null) {
                message = "";
            }
            else {
                message = ioexc.getLocalizedMessage();
            }
        }

        // Flips the receive buffer in place, so the caller finds it in read mode: with 7 bytes
        // received (position 7), limit becomes 7 and position 0, 7 bytes are copied, and the
        // logged receive position is 0.
        m_RecvBuffer.flip();
        byte[] recvData = new byte[m_RecvBuffer.remaining()];
        byte[] sendData = new byte[m_SendBuffer.remaining()];
        System.arraycopy(m_SendBuffer.array(), 0, sendData, 0, sendData.length);
        System.arraycopy(m_RecvBuffer.array(), 0, recvData, 0, recvData.length);

        CommunicationInfoMBus communication = new CommunicationInfoMBus(sendData, recvData, m_SendBuffer.position(), m_RecvBuffer.position());
        COMM_LOG.log(ERRORLEVEL, new CommunicationLogMessage(device, message, communication).toString(), ioexc);
    }
}
