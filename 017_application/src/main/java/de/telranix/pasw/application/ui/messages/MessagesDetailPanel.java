/*
 * Shows a list of messages in a sortable, read-only table inside a scroll pane, used as the detail
 * view opened from the overview panel. setMessages wraps the list in a MessagesTableModel and
 * installs it in place of the placeholder model. The type column is drawn by
 * MessageTypeCellRenderer. The panel supplies its title, help ID and cancel action to the dialog
 * that hosts it.
 */
package de.telranix.pasw.application.ui.messages;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.util.List;

@SuppressWarnings("ClassWithoutLogger")
public class MessagesDetailPanel extends javax.swing.JPanel implements ITelranixPanel
{

  /**
   * Creates new form MessagesDetailPanel
   */
  public MessagesDetailPanel()
  {
    initComponents();

    // The renderer is chosen by column class: MessagesTableModel reports MessageType for column 0,
    // so only that column uses it.
    tblMessages.setDefaultRenderer(MessageType.class, new MessageTypeCellRenderer());
  }

  public void setMessages(final List<Message> messages)
  {
    // A new model is built on each call, replacing whatever model was installed before. With
    // automatic row sorting on, the table also creates a new sorter for it.
    final MessagesTableModel model = new MessagesTableModel(messages);
    tblMessages.setModel(model);
    // Sizes the columns to fit the new content.
    tblMessages.packAll();
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
  private void initComponents()
  {
    setLayout(new java.awt.BorderLayout());

    tblMessages.setAutoCreateRowSorter(true);
    // This is a placeholder four-by-four model. setMessages replaces it.
    tblMessages.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][]
            {
              {null, null, null, null},
              {null, null, null, null},
              {null, null, null, null},
              {null, null, null, null}
            },
            new String[]
            {
              "Title 1", "Title 2", "Title 3", "Title 4"
            }
    ));
    tblMessages.setEditable(false);
    jScrollPane1.setViewportView(tblMessages);

    add(jScrollPane1, java.awt.BorderLayout.CENTER);
  }// </editor-fold>                        

  @Override
  public void updateLanguage()
  {
  }

  @Override
  public String getTitle()
  {
    return ResourceTool.getResource("MessagesDetailPanel.Title");
  }

  @Override
  public DialogAction getOKAction()
  {
    // With no OK action, only the cancel action below is offered.
    return null;
  }

  public DialogAction getCancelAction()
  {
    // The action constant comes from ITelranixPanel.
    return REMOVE_BUTTON_ACTION;
  }

  public String getHelpID()
  {
    // The key under which help for this view is looked up.
    return "Messages.MessagesDetails";
  }

  // Variables declaration - do not modify                     
  final javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
  final org.jdesktop.swingx.JXTable tblMessages = new org.jdesktop.swingx.JXTable();
  // End of variables declaration                   
}
