/*
 * Summarises collected messages by category and lets the user open any category in a detail
 * dialog. setMessages takes the per-type map from the collector and shows counts: errors, which
 * means Error plus SoftError, then warnings, then informational messages. Debug messages are never
 * counted or shown. Each "show" link builds the matching list and opens a MessagesDetailPanel in a
 * dialog owned by this panel. The link for all messages joins the four non-debug lists.
 * updateLanguage replaces the placeholder texts set in initComponents with translated texts and
 * icons. setMessages must be called before any link is used, because the handlers read m_Messages.
 */
package de.telranix.pasw.application.ui.messages;

import de.telranix.pasw.application.ui.InformationalPanel;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class MessagesOverviewPanel extends javax.swing.JPanel implements ITelranixPanel
{
  /**
   * Holds the same icons as MessageTypeCellRenderer, loaded again here for the category labels.
   */
  private static final Map<MessageType,ImageIcon> TYPE_ICON_MAP;

  /**
   * The map is stored by reference and stays null until setMessages is called. It must contain
   * lists for Error, SoftError, Warning and Informational.
   */
  private Map<MessageType, List<Message>> m_Messages;

  static
  {
    TYPE_ICON_MAP = new HashMap<>();
    String strPath = "/de/telranix/pasw/application/images/";

    final ImageIcon iconInformation = new ImageIcon(InformationalPanel.class.getResource(strPath + "icon_message.png"));
    TYPE_ICON_MAP.put(MessageType.Informational, iconInformation);

    final ImageIcon iconDebug = new ImageIcon(InformationalPanel.class.getResource(strPath + "icon_green.png"));
    TYPE_ICON_MAP.put(MessageType.Debug, iconDebug);
    
    final ImageIcon iconWarning = new ImageIcon(InformationalPanel.class.getResource(strPath + "icon_warning.png"));
    TYPE_ICON_MAP.put(MessageType.Warning, iconWarning);

    final ImageIcon iconImportantWarning = new ImageIcon(InformationalPanel.class.getResource(strPath + "icon_important_warning.png"));
    TYPE_ICON_MAP.put(MessageType.SoftError, iconImportantWarning);

    final ImageIcon iconError = new ImageIcon(InformationalPanel.class.getResource(strPath + "icon_error.png"));
    TYPE_ICON_MAP.put(MessageType.Error, iconError);
  }

  /**
   * Creates new form MessagesOverviewPanel
   */
  public MessagesOverviewPanel()
  {
    // updateLanguage must run after initComponents, because it overwrites the placeholder texts
    // that initComponents sets.
    initComponents();

    updateLanguage();
  }

  public void setMessages(final Map<MessageType, List<Message>> messages)
  {
    // Later additions to the collector's lists reach the link handlers, but the counts below are
    // fixed at this moment.
    m_Messages = messages;

    // Soft errors are counted as errors. For example, 2 Error and 3 SoftError messages show "5".
    // Debug messages appear in no count.
    final int countErrors = m_Messages.get(MessageType.Error).size() + m_Messages.get(MessageType.SoftError).size();
    final int countWarnings = m_Messages.get(MessageType.Warning).size();
    final int countInfo = m_Messages.get(MessageType.Informational).size();

    // Appending an empty string turns the int into its decimal text.
    lbErrorCount.setText(countErrors + "");
    lbInformationCount.setText(countInfo + "");
    lbWarningCount.setText(countWarnings + "");
  }


  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents()
  {

    // This placeholder description and title are overwritten with resource texts in
    // updateLanguage.
    hpInfo.setDescription("Während des Auslesens der Geräte sind verschiedene Meldungen aufgelaufen.\nHier können Sie sich einen Überblick über die Meldungen verschaffen.");
    hpInfo.setTitle("Messages Overview");

    // Font style 1 is Font.BOLD, at 14 points. All labels and links here use the same font.
    lbErrorCountLabel.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
    lbErrorCountLabel.setText("jLabel1");

    lbErrorCount.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
    lbErrorCount.setText("jLabel1");

    lbWarningCountLabel.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
    lbWarningCountLabel.setText("jLabel2");

    lbWarningCount.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
    lbWarningCount.setText("jLabel3");

    lbInformationCountLabel.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
    lbInformationCountLabel.setText("jLabel4");

    lbInformationCount.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
    lbInformationCount.setText("jLabel5");

    // The "test" text is replaced by the localized "show" text in updateLanguage.
    lnkShowErrors.setText("test");
    lnkShowErrors.setFont(new java.awt.Font("Dialog", 1, 14));
    // Each link forwards its click to its own handler method below. All four handlers end in
    // showMessages.
    lnkShowErrors.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        lnkShowErrorsActionPerformed(evt);
      }
    });

    lnkShowWarnings.setText("test");
    lnkShowWarnings.setFont(new java.awt.Font("Dialog", 1, 14));
    // Opens the warnings list.
    lnkShowWarnings.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        lnkShowWarningsActionPerformed(evt);
      }
    });

    lnkShowInformation.setText("test");
    lnkShowInformation.setFont(new java.awt.Font("Dialog", 1, 14));
    // Opens the informational list.
    lnkShowInformation.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        lnkShowInformationActionPerformed(evt);
      }
    });

    lnkShowMessages.setText("test");
    lnkShowMessages.setFont(new java.awt.Font("Dialog", 1, 14));
    // Opens the combined list of all non-debug messages.
    lnkShowMessages.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        lnkShowMessagesActionPerformed(evt);
      }
    });

    // The inner panel lays out three rows, for errors, warnings and information. Each row holds a
    // type label, a count that stretches and a "show" link. The link for all messages spans the
    // full width below the rows.
    javax.swing.GroupLayout jXPanel1Layout = new javax.swing.GroupLayout(jXPanel1);
    jXPanel1.setLayout(jXPanel1Layout);
    jXPanel1Layout.setHorizontalGroup(
      jXPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jXPanel1Layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jXPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(lnkShowMessages, javax.swing.GroupLayout.DEFAULT_SIZE, 498, Short.MAX_VALUE)
      .addGroup(jXPanel1Layout.createSequentialGroup()
      .addGroup(jXPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(lbErrorCountLabel)
      .addComponent(lbWarningCountLabel)
      .addComponent(lbInformationCountLabel))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jXPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(lbInformationCount, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
      .addComponent(lbWarningCount, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
      .addComponent(lbErrorCount, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jXPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(lnkShowInformation, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addComponent(lnkShowWarnings, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addComponent(lnkShowErrors, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))))
      .addContainerGap())
      );
    // Each row is aligned on the text baseline so the label, count and link line up. The gap at
    // the bottom can grow, which keeps the rows at the top when the panel is taller.
    jXPanel1Layout.setVerticalGroup(
      jXPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jXPanel1Layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jXPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
      .addComponent(lbErrorCountLabel)
      .addComponent(lbErrorCount)
      .addComponent(lnkShowErrors, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jXPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
      .addComponent(lbWarningCountLabel)
      .addComponent(lbWarningCount)
      .addComponent(lnkShowWarnings, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jXPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
      .addComponent(lbInformationCountLabel)
      .addComponent(lbInformationCount)
      .addComponent(lnkShowInformation, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(lnkShowMessages, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addContainerGap(133, Short.MAX_VALUE))
      );

    // The outer layout stacks the header above the inner panel. Both take the full width, and only
    // the inner panel grows vertically.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(hpInfo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jXPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
      .addComponent(hpInfo, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(jXPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
  }// </editor-fold>//GEN-END:initComponents

  private void lnkShowInformationActionPerformed(final java.awt.event.ActionEvent evt)//GEN-FIRST:event_lnkShowInformationActionPerformed
  {//GEN-HEADEREND:event_lnkShowInformationActionPerformed
    // The stored list is passed as it is, so the detail table shows the collector's live list.
    showMessages(m_Messages.get(MessageType.Informational));
  }//GEN-LAST:event_lnkShowInformationActionPerformed

  private void lnkShowWarningsActionPerformed(final java.awt.event.ActionEvent evt)//GEN-FIRST:event_lnkShowWarningsActionPerformed
  {//GEN-HEADEREND:event_lnkShowWarningsActionPerformed
    showMessages(m_Messages.get(MessageType.Warning));
  }//GEN-LAST:event_lnkShowWarningsActionPerformed

  private void lnkShowErrorsActionPerformed(final java.awt.event.ActionEvent evt)//GEN-FIRST:event_lnkShowErrorsActionPerformed
  {//GEN-HEADEREND:event_lnkShowErrorsActionPerformed
    // A new list is built so that merging error and soft-error messages leaves the map's lists
    // untouched. Errors come first, then soft errors. The detail table can re-sort them.
    final List<Message> messages = new ArrayList<>();
    messages.addAll(m_Messages.get(MessageType.Error));
    messages.addAll(m_Messages.get(MessageType.SoftError));
    showMessages(messages);
  }//GEN-LAST:event_lnkShowErrorsActionPerformed

  private void lnkShowMessagesActionPerformed(final java.awt.event.ActionEvent evt)//GEN-FIRST:event_lnkShowMessagesActionPerformed
  {//GEN-HEADEREND:event_lnkShowMessagesActionPerformed
    // The order is Error, SoftError, Warning, Informational. Debug messages are left out, in line
    // with the counts.
    final List<Message> messages = new ArrayList<>();
    messages.addAll(m_Messages.get(MessageType.Error));
    messages.addAll(m_Messages.get(MessageType.SoftError));
    messages.addAll(m_Messages.get(MessageType.Warning));
    messages.addAll(m_Messages.get(MessageType.Informational));
    showMessages(messages);
  }//GEN-LAST:event_lnkShowMessagesActionPerformed

  @Override
  public void updateLanguage()
  {
    // Each category label gets the type's translation and icon. SoftError has no label of its own
    // because it is counted under errors.
    lbErrorCountLabel.setText(MessageType.Error.getTranslation());
    lbErrorCountLabel.setIcon(TYPE_ICON_MAP.get(MessageType.Error));

    lbWarningCountLabel.setText(MessageType.Warning.getTranslation());
    lbWarningCountLabel.setIcon(TYPE_ICON_MAP.get(MessageType.Warning));

    lbInformationCountLabel.setText(MessageType.Informational.getTranslation());
    lbInformationCountLabel.setIcon(TYPE_ICON_MAP.get(MessageType.Informational));

    // The resource title and description replace the placeholders from initComponents.
    hpInfo.setTitle(de.telranix.pasw.application.tools.ResourceTool.getResource("MessagesOverviewPanel.Title"));
    hpInfo.setDescription(de.telranix.pasw.application.tools.ResourceTool.getResource("MessagesOverviewPanel.Desc"));

    // The same text is used for all three per-category links.
    String strShow = de.telranix.pasw.application.tools.ResourceTool.getResource("PASW.Show");
    lnkShowErrors.setText(strShow);
    lnkShowInformation.setText(strShow);
    lnkShowWarnings.setText(strShow);

    lnkShowMessages.setText(de.telranix.pasw.application.tools.ResourceTool.getResource("PASW.ShowAllMessages"));
  }

  @Override
  public String getTitle()
  {
    // This is the same resource key as the header title.
    return de.telranix.pasw.application.tools.ResourceTool.getResource("MessagesOverviewPanel.Title");
  }

  @Override
  public DialogAction getOKAction()
  {
    // With no OK action, the dialog offers only the cancel action.
    return null;
  }

  public DialogAction getCancelAction()
  {
    // The action constant comes from ITelranixPanel.
    return REMOVE_BUTTON_ACTION;
  }

  public String getHelpID()
  {
    // This panel gives no help ID, unlike MessagesDetailPanel.
    return null;
  }

  private void showMessages(final List<Message> messages)
  {
    // Each click creates a new detail panel and dialog. This panel is passed as the dialog's
    // parent.
    MessagesDetailPanel pnl = new MessagesDetailPanel();
    pnl.setMessages(messages);

    TelranixDialog dlg = new TelranixDialog(this, true, pnl);
    dlg.setVisible(true);
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  final javax.swing.JLabel lbErrorCount = new javax.swing.JLabel();
  final javax.swing.JLabel lbErrorCountLabel = new javax.swing.JLabel();
  final javax.swing.JLabel lbInformationCount = new javax.swing.JLabel();
  final javax.swing.JLabel lbInformationCountLabel = new javax.swing.JLabel();
  final javax.swing.JLabel lbWarningCount = new javax.swing.JLabel();
  final javax.swing.JLabel lbWarningCountLabel = new javax.swing.JLabel();
  /**
   * The header that shows the localized title and description above the counts.
   */
  final org.jdesktop.swingx.JXHeader hpInfo = new org.jdesktop.swingx.JXHeader();
  final org.jdesktop.swingx.JXHyperlink lnkShowErrors = new org.jdesktop.swingx.JXHyperlink();
  final org.jdesktop.swingx.JXHyperlink lnkShowInformation = new org.jdesktop.swingx.JXHyperlink();
  final org.jdesktop.swingx.JXHyperlink lnkShowMessages = new org.jdesktop.swingx.JXHyperlink();
  final org.jdesktop.swingx.JXHyperlink lnkShowWarnings = new org.jdesktop.swingx.JXHyperlink();
  /**
   * The container for the count rows and links, laid out in initComponents.
   */
  final org.jdesktop.swingx.JXPanel jXPanel1 = new org.jdesktop.swingx.JXPanel();
  // End of variables declaration//GEN-END:variables
}
