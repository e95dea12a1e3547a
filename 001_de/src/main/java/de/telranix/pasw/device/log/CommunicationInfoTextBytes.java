/*
 * Pairs a sent text with received raw bytes: the received side is logged only as a byte count,
 * while the bytes themselves are handed out as a copy.
 */
package de.telranix.pasw.device.log;

import java.util.Arrays;

public class CommunicationInfoTextBytes implements ICommunicationInfo {

    private final String m_SendMessage;
    private final byte[] m_RecvMessage;
    
    public CommunicationInfoTextBytes(final String sendMessage, final byte[] recvMessage) {
        m_SendMessage = sendMessage;
        m_RecvMessage = recvMessage == null ? null : Arrays.copyOf(recvMessage, recvMessage.length);
    }
    
    @Override
    public String getSentMessage() {
       return m_SendMessage;
    }

    @Override
    public String getReceivedMessage() {
        // For a 5-byte response this yields "5 bytes fetched".
        return String.format("%d bytes fetched", m_RecvMessage.length);
    }
    
    /**
     * Returns a fresh copy on each call, or null when no bytes were given.
     */
    public byte[] getBytes() {
        final byte[] result;
        if (m_RecvMessage == null) {
            result = null;
        } else {
            result = Arrays.copyOf(m_RecvMessage, m_RecvMessage.length);
        }
        return result;
    }
}
