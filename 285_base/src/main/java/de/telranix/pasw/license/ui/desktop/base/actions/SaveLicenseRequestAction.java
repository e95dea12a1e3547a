package de.telranix.pasw.license.ui.desktop.base.actions;

import de.telranix.pasw.license.ui.desktop.base.ActivationStepsPanel;
import de.telranix.pasw.license.ui.desktop.base.request.GenerateRequestWizard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Open the license request creation dialog and notify the listener of the name
 * of the created request file.
 */
public class SaveLicenseRequestAction extends AbstractAction {

    /**
     * Listener whose interface method will be called to notify about the
     * created request file.
     */
    private final ActivationStepsPanel.LastRequestFileListener m_LastRequestFile;

    /**
     * Create new action.
     *
     * @param lrf Listener whose interface method will be called to notify about
     * the created request file.
     */
    public SaveLicenseRequestAction(final ActivationStepsPanel.LastRequestFileListener lrf) {
        super();
        // The listener must not be null; the action calls it every time it fires.
        m_LastRequestFile = lrf;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {

        // The listener receives whatever start() returns, on every run of the wizard, without any
        // check.
        String lastFile = GenerateRequestWizard.start();
        m_LastRequestFile.updateLastRequestFile(lastFile);
    }
}
