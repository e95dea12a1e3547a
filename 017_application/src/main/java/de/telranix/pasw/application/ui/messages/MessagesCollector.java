/*
 * Collects messages from a message source into one list per message type, then shows them in a
 * dialog. messageReceived files each incoming message under its type, and hasMessage and
 * getMessages read those lists. show() opens a MessagesOverviewPanel over the same map, but only
 * if some type other than Debug has at least one entry. The optional title text is added to the
 * dialog title in brackets.
 */
package de.telranix.pasw.application.ui.messages;

import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageListener;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.ui.TelranixDialog;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagesCollector implements MessageListener
{

  /**
   * Holds one list for every MessageType constant, created in the constructor. Because every key
   * is present, lookups never return null.
   */
  private final Map<MessageType, List<Message>> m_Messages;

  private final String m_AdditionalTitle;

  public MessagesCollector()
  {
    this("");
  }

  public MessagesCollector(final String additionalTitle)
  {
    // A null title is stored as an empty string, so show() can test isEmpty without a null check.
    if (additionalTitle != null)
      m_AdditionalTitle = additionalTitle;
    else
      m_AdditionalTitle = "";

    m_Messages = new HashMap<>();
    for (MessageType msgType : EnumSet.allOf(MessageType.class))
    {
      m_Messages.put(msgType, new ArrayList<Message>());
    }
  }

  @Override
  public void messageReceived(final Message message)
  {
    // This relies on the pre-filled list for every type, so no list is created here.
    final List<Message> messages = m_Messages.get(message.getType());
    messages.add(message);
  }

  public boolean hasMessage(final MessageType messageType)
  {
    return !m_Messages.get(messageType).isEmpty();
  }

  public List<Message> getMessages(MessageType msgtypeType)
  {
    // Returns the stored list itself, so later messages appear in it and changes by the caller
    // affect this collector.
    return m_Messages.get(msgtypeType);
  }

  public void show()
  {
    // Check if we have any messages
    boolean hasMessages = false;
    // Debug is skipped, so a collection holding only debug messages opens no dialog.
    for (final MessageType messageType : EnumSet.allOf(MessageType.class))
    {
      switch (messageType)
      {
        case Debug:
          continue;
        default: hasMessages |= (m_Messages.get(messageType).size() > 0);
      }
    }

    if (hasMessages)
    {
      MessagesOverviewPanel pnl = new MessagesOverviewPanel();
      // The panel gets the live map, not a copy.
      pnl.setMessages(m_Messages);

      TelranixDialog dlg = new TelranixDialog(null, true, pnl);
      if (!m_AdditionalTitle.isEmpty())
      {
        String strTitle = dlg.getTitle();
        // For example, a dialog title "Messages" with an additional title "Device 1" becomes
        // "Messages[Device 1]".
        dlg.setTitle(String.format("%s[%s]", strTitle, m_AdditionalTitle));
      }
      dlg.setVisible(true);
   }
   
 }
}
