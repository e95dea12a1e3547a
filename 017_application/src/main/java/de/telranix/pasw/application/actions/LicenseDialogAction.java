package de.telranix.pasw.application.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.MainFrame;
import de.telranix.pasw.application.ui.licence.DisplayLicensePanel;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import javax.swing.Action;

/**
 * Action for displaying the license panel.
 * 
 */
public class LicenseDialogAction extends TelranixAction {

    /** The frame. */
    private final MainFrame m_Frame;

    /**
     * Instantiates a new license dialog action.
     * 
     * @param frame
     *            the frame hosting the dialog to be displayed
     */
    public LicenseDialogAction(MainFrame frame) {
        m_Frame = frame;
        updateLanguage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage() {
        putValue(Action.NAME, ResourceTool.getResource("PASW.LicenseManagement"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        DisplayLicensePanel licensePanel = new DisplayLicensePanel();
        // The panel receives the current license from the plugin manager before the dialog is
        // shown.
        licensePanel.setLicense(PluginManager.getLicense());

        // Modal, so run continues only after the license dialog is closed.
        TelranixDialog licenseDialog = new TelranixDialog(m_Frame, true, licensePanel);
        licenseDialog.setVisible(true);

        // Runs only after the modal dialog has closed, so the main frame refreshes its texts once
        // the license dialog is gone.
        m_Frame.updateLanguage();
    }
}
