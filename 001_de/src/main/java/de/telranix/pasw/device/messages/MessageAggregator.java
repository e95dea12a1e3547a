/*
 * Acts as a listener that re-sends every message it gets to its own listeners, so one subscriber
 * can be attached to several sources at once.
 */
package de.telranix.pasw.device.messages;

public class MessageAggregator implements MessageListener {

    private final MessageSupport m_MessageSupport = new MessageSupport();

    @Override
    public void messageReceived(Message message) {
        m_MessageSupport.sendMessage(message);
    }

    public void addMessageListener(MessageListener messageListener) {
        m_MessageSupport.addMessageListener(messageListener);
    }

    public void removeMessageListener(MessageListener messageListener) {
        m_MessageSupport.removeMessageListener(messageListener);
    }
}
