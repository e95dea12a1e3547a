package de.telranix.pasw.opcua.ui.desktop.common.actions;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.opcua.impl.security.OpcUaConfigurationPermission;
import de.telranix.pasw.opcua.ui.desktop.common.cookies.TopComponentOpenCookie;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.openide.util.ImageUtilities;
import org.openide.util.WeakListeners;
import org.openide.util.actions.Presenter;

/**
 * Action opening the OPC UA top component, presented as a toolbar button that
 * is only visible with a suitable license.
 *
 */
public class OpenOpcUaAction extends AbstractAction implements Presenter.Toolbar {

    /**
     * Monitors changes of the LicenseManager
     */
    private final PropertyChangeListener m_LicenseChgListener
            = new LicenseChangeListener();
    /**
     * Toolbar button for the action
     */
    private final JButton m_Button;

    /**
     * Creates an action to start a new OPC UA top component
     *
     */
    public OpenOpcUaAction() {
        final ImageIcon icon
                = ImageUtilities.loadImageIcon(
                        "de/telranix/pasw/opcua/ui/desktop/opcuaclient_24x24.png",
                        true);
        m_Button = new JButton(icon);
        // Button clicks run actionPerformed, so the toolbar button and the action behave the same.
        m_Button.addActionListener(this);
        m_Button.setToolTipText(Bundle.opcua_open());

        // synchronize the toolbar button visibility state with the license state
        LicenseManager.getDefault().addPropertyChangeListener(
                WeakListeners.propertyChange(m_LicenseChgListener,
                        LicenseManager.getDefault()));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Permission is checked before opening. On refusal nothing opens and the denial is only
        // logged.
        try {
            checkPermission();
            new TopComponentOpenCookie().open();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    /**
     * Checks the permission for the action.
     *
     * @throws AuthorizationException Is thrown if the permission is missing.
     */
    private void checkPermission() throws AuthorizationException {
        SecurityUtils.getSubject().checkPermission(
                OpcUaConfigurationPermission.READ);
    }

    /**
     * Updates the visibility state of the toolbar button based on the license
     * state.
     */
    private void updateToolbarButton() {
        final ILicenseManager licMgr = LicenseManager.getDefault();
        // Only a license valid for the ULTIMATE edition shows the button. actionPerformed itself
        // does not check the license.
        final boolean valid
                = licMgr.getLicense().isValidForEdition(Edition.ULTIMATE);
        m_Button.setVisible(valid);
    }

    @Override
    public Component getToolbarPresenter() {
        // Visibility is refreshed on every request, so the returned button matches the current
        // license even before any change event arrives.
        updateToolbarButton();
        return m_Button;
    }

    /**
     * Reacts to a license change by updating the toolbar button visibility
     */
    private class LicenseChangeListener implements PropertyChangeListener {

        /**
         * This listener is registered only through a weak wrapper. The m_LicenseChgListener field
         * keeps it reachable, so updates stop once the action is collected.
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateToolbarButton();
        }
    }
}
