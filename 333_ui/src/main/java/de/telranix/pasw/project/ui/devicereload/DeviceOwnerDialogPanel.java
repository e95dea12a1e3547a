package de.telranix.pasw.project.ui.devicereload;

import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the (HTML) warning of the device owner check and lets the user switch the check off for
 * this project ("do not show again").
 */
public class DeviceOwnerDialogPanel extends JPanel {

    private final JEditorPane m_Message = new JEditorPane("text/html", "");
    private final JCheckBox m_Suppress = new JCheckBox(ResourceTool.getResource("ServerIDCheck.DoNotShowAgain"));

    public DeviceOwnerDialogPanel() {
        super(new BorderLayout(5, 5));
        m_Message.setEditable(false);
        m_Message.setOpaque(false);
        JScrollPane scroll = new JScrollPane(m_Message);
        scroll.setBorder(null);
        scroll.setPreferredSize(new Dimension(550, 300));
        add(scroll, BorderLayout.CENTER);
        m_Suppress.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        add(m_Suppress, BorderLayout.SOUTH);
    }

    /**
     * @param message the message, may be HTML
     */
    public void setMessage(String message) {
        m_Message.setText(message);
        m_Message.setCaretPosition(0);
    }

    /**
     * @return whether the user chose not to be warned again
     */
    public boolean isSuppressed() {
        return m_Suppress.isSelected();
    }
}
