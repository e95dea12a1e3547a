/*
 * Dispatches a message to registered listeners synchronously, in registration order.
 */
package de.telranix.pasw.device.messages;

import java.util.ArrayList;
import java.util.List;

public class MessageSupport {

    /**
     * Duplicates are kept: a listener added twice is called twice, and each removal drops one
     * entry.
     */
    private final List<MessageListener> m_MessageListener = new ArrayList<>();

    public void sendMessage(final Message msg) {
    	for (final MessageListener ml : m_MessageListener) {
    		ml.messageReceived(msg);
    	}
    }

    public void addMessageListener(MessageListener messageListener) {
        m_MessageListener.add(messageListener);
    }

    public void removeMessageListener(MessageListener messageListener) {
        m_MessageListener.remove(messageListener);
    }
}
