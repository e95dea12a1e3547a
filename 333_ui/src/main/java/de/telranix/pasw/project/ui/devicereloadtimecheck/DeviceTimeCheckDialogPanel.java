/*
 * Read-only panel that shows a device clock check message as HTML, in a borderless scroll pane
 * preferring 550 by 350 pixels.
 */
package de.telranix.pasw.project.ui.devicereloadtimecheck;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the (HTML) message of the device clock check.
 */
public class DeviceTimeCheckDialogPanel extends JPanel {

    private final JEditorPane m_Message = new JEditorPane("text/html", "");

    public DeviceTimeCheckDialogPanel() {
        super(new BorderLayout());
        m_Message.setEditable(false);
        m_Message.setOpaque(false);
        JScrollPane scroll = new JScrollPane(m_Message);
        scroll.setBorder(null);
        scroll.setPreferredSize(new Dimension(550, 350));
        add(scroll, BorderLayout.CENTER);
    }

    /**
     * @param message the message, may be HTML
     */
    public void setMessage(String message) {
        // Replaces the whole message text.
        m_Message.setText(message);
        // Moves the caret to the start so a long message is shown from its top.
        m_Message.setCaretPosition(0);
    }
}
