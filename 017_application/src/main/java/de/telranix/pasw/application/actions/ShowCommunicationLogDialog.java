package de.telranix.pasw.application.actions;

import de.telranix.pasw.application.tools.LoggingConfig;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.log.CommunicationLogPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import javax.swing.Action;
import javax.swing.JFrame;

/**
 * Action for showing the active communication logging.
 * 
 * @see CommunicationAppender#getPanel()
 * 
 */
public class ShowCommunicationLogDialog extends TelranixAction {

    /** The frame. */
    private final JFrame m_Frame;

    /**
     * Instantiates a new show communication log dialog.
     * 
     * @param frame
     *            the frame
     */
    public ShowCommunicationLogDialog(JFrame frame) {
        m_Frame = frame;
        updateLanguage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage() {
        putValue(Action.NAME, ResourceTool.getResource("PASW.CommunicationLog"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // The panel is taken from the communication appender rather than created here.
        CommunicationLogPanel panel = LoggingConfig.getCommunicationAppender().getPanel();
        // Non-modal, so the communication log can stay open while the rest of the application is
        // used.
        TelranixDialog licenseDialog = new TelranixDialog(m_Frame, false, panel);
        licenseDialog.setVisible(true);
    }
}
