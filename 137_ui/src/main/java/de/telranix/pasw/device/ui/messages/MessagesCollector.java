package de.telranix.pasw.device.ui.messages;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

/**
 * Collects all messages raised by an operation depending on FireMessageEvent subscription
 */
public class MessagesCollector implements MessageListener {

    /**
     * The constructor fills every MessageType key with an empty list, so get(type) never returns
     * null here or in the overview panel.
     */
    private final Map<MessageType, List<Message>> m_Messages;
    private final String m_AdditionalTitle;

    /**
     * Standard constructor.
     */
    public MessagesCollector() {
        this("");
    }

    /**
     * Create a new instance with the given title. The title will be added to the title created by the panel.
     *
     * @param additionalTitle
     */
    public MessagesCollector(String additionalTitle) {
        // Null is treated like an empty title, so show() appends no suffix.
        if(additionalTitle != null) {
            m_AdditionalTitle = additionalTitle;
        } else {
            m_AdditionalTitle = "";
        }

        m_Messages = new HashMap<>();

        final EnumSet<MessageType> set = EnumSet.allOf(MessageType.class);
        for(MessageType mType : set) {
            m_Messages.put(mType, new ArrayList<>());
        }
    }

    @Override
    public void messageReceived(Message message) {
        // Messages keep arrival order within their type; nothing is deduplicated, so the same
        // message received twice is stored twice.
        m_Messages.get(message.getType()).add(message);
    }

    /**
     * Returns true, if this collector contains at least one message of the given type.
     *
     * @param type
     *
     * @return true if there is a message of the given type. false if not.
     */
    public boolean hasMessage(MessageType type) {
        return !m_Messages.get(type).isEmpty();
    }

    /**
     * Get a list of all collected messages filtered by type.
     *
     * @param type
     *
     * @return a filtered list of messages.
     */
    public List<Message> getMessages(MessageType type) {
        // Returns the internal list itself, not a copy; changes made by the caller affect this
        // collector.
        return m_Messages.get(type);
    }

    /**
     * Returns a list of all messages which type is <= type.
     * In difference to {@see getMessages()} this list will contain all message types
     * with severity lower or equal to the given type:
     * <ul>
     * <li>Informational: Contains only informational messages</li>
     * <li>Warning: all informational and warning messages</li>
     * <li>SoftError: includes Warning and SoftErrors</li>
     * <li>Error: includes Warnings, SoftErrors and Errors</li>
     * </ul>
     *
     * @param type
     * @return
     */
    public List<Message> getMessagesUpTo(MessageType type) {
        final List<Message> result = new LinkedList<>();
        // Ordinals are treated as severity, and the loop starts at ordinal 1. For an ordinal of 3,
        // types 1, 2 and 3 are concatenated, lowest ordinal first. Reordering the MessageType
        // constants changes the result.
        int lastMessageType = type.ordinal();

        // Debug collects all other message types up to Error
        if(type == MessageType.Debug) {
            lastMessageType = MessageType.Error.ordinal();
        }

        for(int i = 1; i <= lastMessageType ; i++) {
            if(hasMessage(MessageType.values()[i])) {
                result.addAll(getMessages(MessageType.values()[i]));
            }
        }

        // Debug messages are added last
        if(type == MessageType.Debug) {
            result.addAll(getMessages(MessageType.Debug));
        }

        return result;
    }

    /**
     * Show the messages in dialog
     */
    public void show() {
        // The dialog appears only when at least one non-Debug message exists. The panel still
        // receives the full map, including Debug.
        boolean showDialog = false;
        final EnumSet<MessageType> set = EnumSet.allOf(MessageType.class);
        for(MessageType mType : set) {
            switch(mType) {
                case Debug:
                    // Debug messages should not be showed in panel
                    break;

                default:
                    showDialog |= m_Messages.get(mType).size() > 0;
            }
        }

        if(showDialog) {
            MessagesOverviewPanel panel = new MessagesOverviewPanel();
            panel.setMessages(m_Messages);
            DialogDescriptor desc = new DialogDescriptor(panel, panel.getTitle());
            desc.setOptions(new Object[]{ResourceTool.getResource("PASW.OK")});

            if(!m_AdditionalTitle.isEmpty()) {
                final String origTitle = desc.getTitle();
                // No separator is inserted: "Overview" with "Dev1" gives "Overview[Dev1]".
                desc.setTitle(String.format("%s[%s]", origTitle, m_AdditionalTitle));
            }

            DialogDisplayer.getDefault().notify(desc);
        }
    }
}
