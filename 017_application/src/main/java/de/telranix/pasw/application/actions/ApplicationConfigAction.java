package de.telranix.pasw.application.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.appconfiguration.ConfigurationPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import javax.swing.Action;
import javax.swing.JFrame;

/**
 * Action to edit the application configuration
 * 
 */
public class ApplicationConfigAction extends TelranixAction {

    /** The frame. */
    private final JFrame m_Frame;

    /**
     * Instantiates a new application config action.
     * 
     * @param frame
     *            the frame hosting this action
     */
    public ApplicationConfigAction(JFrame frame) {
        m_Frame = frame;
        // Called in the constructor so the action carries its localized name from the start.
        updateLanguage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage() {
        putValue(Action.NAME, ResourceTool.getResource("PASW.Options"));
    }

    /**
     * {@inheritDoc}
     */
    public void run() {
        ConfigurationPanel cfgPanel = new ConfigurationPanel();
        // Modal with the given frame as owner, so run returns only after the configuration dialog
        // is closed.
        TelranixDialog aboutDialog = new TelranixDialog(m_Frame, true, cfgPanel);
        aboutDialog.setVisible(true);
    }
}
