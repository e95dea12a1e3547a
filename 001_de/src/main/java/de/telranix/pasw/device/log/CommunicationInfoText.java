/*
 * Holds a sent and a received text message as given and returns them unchanged, with no copying or
 * formatting; null values pass straight through.
 */
package de.telranix.pasw.device.log;

public class CommunicationInfoText implements ICommunicationInfo {

    private final String m_SendMessage;
    private final String m_RecvMessage;
    
    public CommunicationInfoText(final String sendMessage, final String recvMessage) {
        m_SendMessage = sendMessage;
        m_RecvMessage = recvMessage;
    }
    
    @Override
    public String getSentMessage() {
       return m_SendMessage;
    }

    @Override
    public String getReceivedMessage() {
        return m_RecvMessage;
    }
    
}
