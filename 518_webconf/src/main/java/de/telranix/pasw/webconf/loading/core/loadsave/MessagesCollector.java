package de.telranix.pasw.webconf.loading.core.loadsave;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.api.messages.MessageType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Collects received messages grouped by their type and can show them to the user as notifications.
 */
public class MessagesCollector implements MessageListener {

    /**
     * Hash map, which holds all messages. Key specifies the type of each message.
     */
    private final Map<MessageType, List<Message>> m_Messages;
    private final String m_AdditionalTitle;

    /**
     * Constructor
     */
    public MessagesCollector() {
        // An empty title is passed so the field is never null.
        this("");
    }

    /**
     * Constructor
     *
     * @param additionalTitle additional title text; {@code null} is treated as an empty text.
     */
    public MessagesCollector(final String additionalTitle) {
        if (additionalTitle != null) {
            m_AdditionalTitle = additionalTitle;
        } else {
            m_AdditionalTitle = "";
        }

        // Every MessageType gets its list up front, so map lookups in this class never return null
        // and messageReceived needs no existence check.
        m_Messages = new HashMap<>();
        EnumSet<MessageType> set = EnumSet.allOf(MessageType.class);

        for (MessageType mType : set) {
            m_Messages.put(mType, new ArrayList<Message>());
        }
    }

    /**
     * Is called, if a message was received and adds the message to the map.
     *
     * @param message The message, which was received.
     */
    @Override
    public void messageReceived(final Message message) {

        // Relies on the pre-filled lists; a null message fails here on getType().
        m_Messages.get(message.getType()).add(message);
    }

    /**
     * Returns if any message of the message type, which was specified with parameter <code>type</code>, was collected.
     *
     * @param type Message type for which it is desired to know if messages were collected.
     * @return True if the list for the message type, which was specified with parameter <code>type</code>, is not empty, otherwise false.
     */
    public boolean hasMessage(MessageType type) {
        return !m_Messages.get(type).isEmpty();
    }

    /**
     * Get the list of messages of a certain message type.
     *
     * @param type The message type for which it is desired to get all collected messages of the type.
     * @return List of messages of the message type, which was specified with parameter <code>type</code>.
     */
    public List<Message> getMessages(MessageType type) {
        // Returns the collector's own list, not a copy, so changes made by the caller alter what
        // is collected and shown.
        return m_Messages.get(type);
    }

    /**
     * Returns all messages of the types from the second message type up to the message type, which was specified. For the debug type all messages
     * up to error are returned, followed by the debug messages.
     *
     * @param type Message type up to which all collected messages should be added to the resulting list.
     * @return Messages up to the message type, which was specified.
     */
    public List<Message> getMessagesUpTo(MessageType type) {
        List<Message> result = new LinkedList<>();

        // Relies on MessageType declaration order. Ordinal 0 is always skipped. For a type with
        // ordinal 3, the lists of ordinals 1, 2 and 3 are joined in that order. Reordering the
        // enum changes the result.
        int lastMessageType = type.ordinal();
        if (type == MessageType.Debug) {
            lastMessageType = MessageType.Error.ordinal();
        }
        for (int i = 1; i <= lastMessageType; i++) {
            if(hasMessage(MessageType.values()[i])) {
                result.addAll(getMessages(MessageType.values()[i]));
            }
        }
        // Debug is handled separately so that it always comes after all lower-ordinal types, even
        // though the loop stops at Error.
        if (type == MessageType.Debug) {
            result.addAll(getMessages(MessageType.Debug));
        }

        return result;
    }

    /**
     * Shows all the messages as notifications, if at least one non-debug message was collected.
     */
    public void show() {
        // Debug messages alone never open a notification. Once any other message exists, Debug
        // messages are shown too.
        boolean showDialog = false;
        EnumSet<MessageType> set = EnumSet.allOf(MessageType.class);
        for (MessageType mType : set) {
            switch (mType) {
                case Debug:
                    continue;
                default:
                    showDialog |= m_Messages.get(mType).size() > 0;
                    break;
            }
        }
        // if the dialog is going to be shown
        if (showDialog) {
            // for each message type
            for (Map.Entry<MessageType, List<Message>> messageTypeEntry : m_Messages.entrySet()) {

                // for each message, which corresponds to this message type
                for (Message message : messageTypeEntry.getValue()) {

                    // The MessageType ordinal is passed directly as the NetBeans message type, so
                    // the enum order must stay aligned with NotifyDescriptor's message type
                    // constants.
                    NotifyDescriptor.Message desc = new NotifyDescriptor.Message(message.getMessage(), message.getType().ordinal());
                    DialogDisplayer.getDefault().notifyLater(desc);
                }
            }
        }
    }
}
