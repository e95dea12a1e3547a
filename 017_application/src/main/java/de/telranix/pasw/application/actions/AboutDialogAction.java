package de.telranix.pasw.application.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.AboutPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import javax.swing.Action;
import javax.swing.JFrame;

/**
 * Action to show a special PASW about dialog
 * 
 */
public class AboutDialogAction extends TelranixAction {

    /** The frame. */
    private final JFrame m_Frame;

    /**
     * Instantiates a new about dialog action.
     * 
     * @param frame
     *            the frame
     */
    public AboutDialogAction(JFrame frame) {
        m_Frame = frame;
        // Called in the constructor so the action already has its localized name when it is first
        // displayed.
        updateLanguage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage() {
        putValue(Action.NAME, ResourceTool.getResource("PASW.About"));
    }

    /**
     * {@inheritDoc}
     */
    public void run() {
        AboutPanel aboutPanel = new AboutPanel();
        // Modal, with the given frame as owner, so setVisible blocks until the about dialog is
        // closed.
        TelranixDialog aboutDialog = new TelranixDialog(m_Frame, true, aboutPanel);
        aboutDialog.setVisible(true);

    }
}
