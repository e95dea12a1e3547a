package de.telranix.pasw.device.impl.base.messages;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper class for sending messages to registered message listeners
 */
public class MessageSupport {
    private static final Logger LOGGER = Logger.getLogger(MessageSupport.class.getName());
    private final List<MessageListener> m_MessageListener = new ArrayList<>();

    /**
     * send messages to all added message listeners
     * 
     * @param msg the message
     */
    public void sendMessage(Message msg) {
        // The exception is logged before any listener runs, so the warning is kept even if a
        // listener throws.
        Throwable exception = msg.getException();
        if (exception != null) {
            LOGGER.log(Level.WARNING, "Message with Exception!", exception);
        }
        // Listeners are called in the order they were added. A listener that throws stops delivery
        // to the rest. Listeners must not add or remove listeners from inside messageReceived,
        // because this loop walks the list directly.
        for (MessageListener ml : m_MessageListener) {
            ml.messageReceived(msg);
        }
    }

    /**
     * add a new message listener
     * 
     * @param messageListener message listener to add
     */
    public void addMessageListener(MessageListener messageListener) {
        // Duplicates are kept: a listener added twice receives each message twice, and each remove
        // takes out only one of the entries.
        m_MessageListener.add(messageListener);
    }

    /**
     * remove given message listener
     * 
     * @param messageListener the message listener
     */
    public void removeMessageListener(MessageListener messageListener) {
        m_MessageListener.remove(messageListener);
    }

}
