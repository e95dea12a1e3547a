package de.telranix.pasw.application.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.MainFrame;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;

/**
 * Exit action for closing the application. It asks if the application can be closed by the
 * <em>askCanClose</em> method on the main frame. Handles the exit of the whole application or
 * single frames
 * 
 */
public class ExitAction extends TelranixAction {

    /** The frame. */
    private JInternalFrame m_InternalFrame = null;

    /** The frame */
    private Frame m_Frame = null;

    /**
     * Instantiates a new exit action.
     * 
     * @param frame
     *            the frame to exit
     */
    public ExitAction(Frame frame) {
        // Chaining to the no-argument constructor first sets icon, mnemonic and name. The frame is
        // assigned afterwards.
        this();
        m_Frame = frame;
    }

    /**
     * Instantiates a new exit action.
     * 
     * @param frame
     *            the frame to exit
     */
    public ExitAction(JInternalFrame frame) {
        // Same chaining as the Frame constructor, but this action closes only the internal frame.
        this();
        m_InternalFrame = frame;
    }

    /**
     * Instantiates a new exit action.
     */
    public ExitAction() {
        URL imageURL = getClass().getResource("/de/telranix/pasw/application/images/close.png");
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_X);
        putValue(Action.SMALL_ICON, new ImageIcon(imageURL));
        updateLanguage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // The internal frame takes precedence over the frame. With neither set, the whole JVM
        // exits with status 0.
        if (m_InternalFrame != null) {
            m_InternalFrame.setVisible(false);
            m_InternalFrame.dispose();
        } else if (m_Frame != null) {
            if (m_Frame instanceof MainFrame) {
                MainFrame mFrame = (MainFrame) m_Frame;
                // If the main frame refuses to close, nothing happens. User properties are saved
                // before the frame is hidden and disposed.
                if (((MainFrame) m_Frame).askCanClose()) {
                    mFrame.saveUserProperties();

                    m_Frame.setVisible(false);
                    m_Frame.dispose();
                }
            } else {
                m_Frame.setVisible(false);
                m_Frame.dispose();
            }
        } else {
            System.exit(0);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage() {
        putValue(Action.NAME, ResourceTool.getResource("PASW.Exit"));
    }
}
