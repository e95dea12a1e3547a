/*
 * Shows a one-line message bar that collects every non-debug message passed to messageReceived and
 * displays one at a time, with a type icon, a position counter and back/forward buttons. Its state
 * is the message list plus the index of the shown entry. Each new message is appended and becomes
 * the shown one, and the arrow buttons move the index by one. updateMessage is the single place
 * that redraws the icon, text, counter and button states from that state. updateLanguage shows the
 * localized "no message" text while the list is empty and otherwise hands off to updateMessage.
 */
package de.telranix.pasw.application.ui;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageListener;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class InformationalPanel extends JPanel implements ITelranixPanel, MessageListener
{

    /**
     * Maps each message type to the icon shown beside its text; it is filled once in the static
     * block below.
     */
    private static final Map<MessageType, ImageIcon> TYPE_ICON_MAP = new HashMap<MessageType, ImageIcon>();

    /**
     * Loads the five icons from the classpath. A type with no entry makes the map return null,
     * which leaves the label without an icon.
     */
    static
    {
        ImageIcon t_MessageIcon = new ImageIcon(InformationalPanel.class.getResource("/de/telranix/pasw/application/images/icon_message.png"));
        TYPE_ICON_MAP.put(MessageType.Informational, t_MessageIcon);

        t_MessageIcon = new ImageIcon(InformationalPanel.class.getResource("/de/telranix/pasw/application/images/icon_green.png"));
        TYPE_ICON_MAP.put(MessageType.Debug, t_MessageIcon);

        t_MessageIcon = new ImageIcon(InformationalPanel.class.getResource("/de/telranix/pasw/application/images/icon_warning.png"));
        TYPE_ICON_MAP.put(MessageType.Warning, t_MessageIcon);

        t_MessageIcon = new ImageIcon(InformationalPanel.class.getResource("/de/telranix/pasw/application/images/icon_important_warning.png"));
        TYPE_ICON_MAP.put(MessageType.SoftError, t_MessageIcon);

        t_MessageIcon = new ImageIcon(InformationalPanel.class.getResource("/de/telranix/pasw/application/images/icon_error.png"));
        TYPE_ICON_MAP.put(MessageType.Error, t_MessageIcon);
    }
    /**
     * Messages are kept in arrival order. The list only grows, since nothing in this class removes
     * entries.
     */
    private final List<Message> m_Messages = new ArrayList<Message>(25);
    /**
     * Zero-based index of the shown message; the counter displays it plus one. While the list is
     * non-empty it stays between 0 and size minus 1, because the arrow buttons are disabled at
     * both ends.
     */
    private int m_DisplayedMessage = 0;

    /**
     * Creates new form InformationalPanel
     */
    public InformationalPanel()
    {
        this.initComponents();
        this.updateLanguage();
    }

    /**
     * Sets up a bar with a fixed height of 16 px, laid out as icon label, action label, then a
     * right-hand panel with the counter and arrows. Both buttons start disabled, the counter
     * starts at [0/0], and updateLanguage replaces the hard-coded placeholder text.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        
        // JFormDesigner - Component initialization - DO NOT MODIFY//GEN-BEGIN:initComponents
        lblTextIcon = new JLabel();
        lbAction = new JLabel();
        JPanel panel1 = new JPanel();
        lbCounter = new JLabel();
        btnBack = new JButton();
        btnForward = new JButton();
    
        //======== this ========
        setBackground(new Color(255, 255, 153));
        // The width may grow without limit, while the minimum, preferred and maximum sizes all pin
        // the height to 16.
        setMaximumSize(new Dimension(2147483647, 16));
        setMinimumSize(new Dimension(45, 16));
        setPreferredSize(new Dimension(45, 16));
        setLayout(new GridBagLayout());
    
        //---- lblTextIcon ----
        lblTextIcon.setBackground(new Color(255, 255, 204));
        lblTextIcon.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/application/images/icon_message.png")));
        lblTextIcon.setText("Keine Meldung vorhanden");
        add(lblTextIcon, new GridBagConstraints());
    
        //---- lbAction ----
        lbAction.setForeground(new Color(0, 0, 255));
        lbAction.setMaximumSize(new Dimension(45, 16));
        lbAction.setMinimumSize(new Dimension(45, 16));
        lbAction.setPreferredSize(new Dimension(45, 16));
        GridBagConstraints gbc_lbAction = new GridBagConstraints();
        // RELATIVE makes the action label the next-to-last cell in its row, so panel1 can take the
        // remainder.
        gbc_lbAction.gridwidth = GridBagConstraints.RELATIVE;
        gbc_lbAction.fill = GridBagConstraints.HORIZONTAL;
        gbc_lbAction.insets = new Insets(0, 7, 0, 0);
        add(lbAction, gbc_lbAction);
    
        //======== panel1 ========
        {
            panel1.setBackground(new Color(255, 255, 153));
            panel1.setFocusable(false);
            panel1.setFont(new Font("Dialog", Font.BOLD, 18));
            panel1.setMaximumSize(new Dimension(32767, 16));
            panel1.setMinimumSize(new Dimension(73, 16));
            panel1.setPreferredSize(new Dimension(73, 16));
    
            //---- lbCounter ----
            lbCounter.setHorizontalAlignment(SwingConstants.RIGHT);
            lbCounter.setText("[0/0]");
    
            //---- btnBack ----
            btnBack.setBackground(new Color(255, 255, 153));
            btnBack.setFont(new Font("Dialog", Font.BOLD, 18));
            btnBack.setText("<");
            btnBack.setBorderPainted(false);
            btnBack.setContentAreaFilled(false);
            btnBack.setEnabled(false);
            btnBack.setMargin(new Insets(2, 0, 2, 0));
            btnBack.setMaximumSize(new Dimension(22, 15));
            btnBack.setMinimumSize(new Dimension(22, 15));
            btnBack.setPreferredSize(new Dimension(20, 15));
            // Both arrows go to private handlers that only move the index and redraw.
            btnBack.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnBackActionPerformed(e);
                }
            });
    
            //---- btnForward ----
            btnForward.setBackground(new Color(255, 255, 153));
            btnForward.setFont(new Font("Dialog", Font.BOLD, 18));
            btnForward.setText(">");
            btnForward.setBorderPainted(false);
            btnForward.setContentAreaFilled(false);
            btnForward.setEnabled(false);
            btnForward.setMargin(new Insets(2, 0, 2, 0));
            btnForward.setMaximumSize(new Dimension(22, 15));
            btnForward.setMinimumSize(new Dimension(22, 15));
            btnForward.setPreferredSize(new Dimension(20, 15));
            btnForward.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnForwardActionPerformed(e);
                }
            });
    
            // The counter stretches from a preferred 317 px and aligns its text right, which
            // pushes the two 20 px arrows to the right edge.
            GroupLayout panel1Layout = new GroupLayout(panel1);
            panel1.setLayout(panel1Layout);
            panel1Layout.setHorizontalGroup(
                panel1Layout.createParallelGroup()
                    .addGroup(GroupLayout.Alignment.TRAILING, panel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lbCounter, GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnBack, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnForward, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
            );
            panel1Layout.setVerticalGroup(
                panel1Layout.createParallelGroup()
                    .addGroup(panel1Layout.createSequentialGroup()
                        .addGroup(panel1Layout.createParallelGroup()
                            .addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(btnForward, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnBack, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(lbCounter))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        }
        GridBagConstraints gbc_panel1 = new GridBagConstraints();
        gbc_panel1.gridwidth = GridBagConstraints.REMAINDER;
        gbc_panel1.fill = GridBagConstraints.HORIZONTAL;
        gbc_panel1.anchor = GridBagConstraints.EAST;
        // With weightx 1, panel1 absorbs all extra width in the bar.
        gbc_panel1.weightx = 1.0;
        add(panel1, gbc_panel1);
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }
    
    /**
     * There is no bounds check here; it relies on updateMessage having disabled this button at the
     * last entry.
     */
    private void btnForwardActionPerformed(ActionEvent e)
    {
        m_DisplayedMessage++;
        this.updateMessage();
    }

    /**
     * Like forward, it relies on the button being disabled at index 0, so the index never goes
     * negative.
     */
    private void btnBackActionPerformed(ActionEvent e)
    {
        m_DisplayedMessage--;
        this.updateMessage();
    }

    /**
     * Always clears the action label. When there are no messages, it resets the icon and
     * background and shows the localized empty text, while the counter and buttons keep their
     * initial [0/0] and disabled state. Otherwise it redraws the current message.
     */
    public void updateLanguage()
    {
        this.lbAction.setText("");
        if (m_Messages.isEmpty())
        {
            lblTextIcon.setBackground(new Color(255, 255, 204));
            lblTextIcon.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/application/images/icon_message.png")));
            lblTextIcon.setText(ResourceTool.getResource("InformationalPanel.NoMessageAvail"));
        }
        else
        {
            this.updateMessage();
        }
    }

    /**
     * The message must not be null, because its type is read first. Debug messages are dropped.
     * Any other message is appended and shown at once, even if the user was looking at an older
     * entry. For example, viewing entry 1 of 3 when a fourth arrives gives index 3, counter [4/4],
     * forward disabled and back enabled.
     */
    public void messageReceived(Message p_Message)
    {
        if (p_Message.getType() != MessageType.Debug)
        {
            m_Messages.add(p_Message);
            m_DisplayedMessage = m_Messages.size() - 1;
            this.updateMessage();
        }
    }

    /**
     * Derives everything from the list and the index. For example, index 0 of 3 messages gives
     * counter [1/3], forward enabled because 0 is less than 2, and back disabled because 0 is not
     * greater than 0. With an empty list, only the buttons are disabled, and the label keeps its
     * text.
     */
    private void updateMessage()
    {
        if (!m_Messages.isEmpty())
        {
            lbCounter.setText(String.format("[%d/%d]", m_DisplayedMessage + 1, m_Messages.size()));
            this.btnForward.setEnabled(m_DisplayedMessage < (m_Messages.size() - 1));
            this.btnBack.setEnabled(m_DisplayedMessage > 0);

            Message t_Message = m_Messages.get(m_DisplayedMessage);
            lblTextIcon.setIcon(TYPE_ICON_MAP.get(t_Message.getType()));
            lblTextIcon.setText(t_Message.getMessage());
            
        }
        else
        {
            this.btnBack.setEnabled(false);
            this.btnForward.setEnabled(false);
        }
    }

    /**
     * This panel returns an empty title, and null for its OK action, cancel action and help ID.
     */
    public String getTitle()
    {
        return "";
    }

    public DialogAction getOKAction()
    {
        return null;
    }

    public DialogAction getCancelAction()
    {
        return null;
    }

    public String getHelpID()
    {
        return null;
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY//GEN-BEGIN:variables
    private JLabel lblTextIcon;
    private JLabel lbAction;
    private JLabel lbCounter;
    private JButton btnBack;
    private JButton btnForward;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
