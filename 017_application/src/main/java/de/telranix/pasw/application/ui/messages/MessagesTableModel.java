/*
 * Adapts a list of messages to a four-column Swing table model for MessagesDetailPanel. Each row
 * is one message, and the columns are type, time, text and exception text. Column headers come
 * from resource keys. Column 0 reports the MessageType class, so the panel's type renderer is used
 * for it.
 */
package de.telranix.pasw.application.ui.messages;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;

import java.util.List;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("ClassWithoutLogger")
public class MessagesTableModel extends AbstractTableModel
{
  /**
   * The list is held by reference, and rows are read from it each time they are requested.
   */
  private final List<Message> m_Messages;

  public MessagesTableModel(final List<Message> messages)
  {
    m_Messages = messages;
  }

  @Override
  public int getRowCount()
  {
    return m_Messages.size();
  }

  @Override
  public int getColumnCount()
  {
    // The four columns match the four cases in getValueAt and getColumnName.
    return 4;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    Object obj = null;
    final Message msg = m_Messages.get(rowIndex);
    switch (columnIndex)
    {
      case 0: obj = msg.getType(); break;
      // The message time is turned into display text by the DateScaleEnum.Second helper.
      case 1: obj = DateScaleEnum.Second.formatRemainigValue(msg.getTime()); break;
      case 2: obj = msg.getMessage(); break;
      // A message without an exception shows an empty string rather than null.
      case 3: obj = (msg.getException() != null) ? msg.getException().getLocalizedMessage() : ""; break;
    }
    // A column index outside 0 to 3 yields null.
    return obj;
   }

  @Override
  public Class<?> getColumnClass(int columnIndex)
  {
    // Other columns keep the superclass default. Column 0 is reported as MessageType so that the
    // table picks the renderer registered for that class.
    Class<?> aclass = super.getColumnClass(columnIndex);
    switch (columnIndex)
    {
      case 0: aclass = MessageType.class; break;
    }
    return aclass;
  }

  @Override
  public String getColumnName(final int column)
  {
    String strKey = "";
    switch (column)
    {
      case 0: strKey = "Message.Type"; break;
      case 1: strKey = "Message.Time"; break;
      case 2: strKey = "Message.Message"; break;
      case 3: strKey = "Message.Exception"; break;
    }
    // A column index outside 0 to 3 looks up the empty key.
    return ResourceTool.getResource(strKey);
  }


}
