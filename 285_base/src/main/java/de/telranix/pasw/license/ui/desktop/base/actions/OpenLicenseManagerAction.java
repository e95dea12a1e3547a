package de.telranix.pasw.license.ui.desktop.base.actions;

import de.telranix.pasw.license.ui.desktop.base.LicenseManagerTopComponent;
import de.telranix.pasw.license.ui.desktop.base.tools.ResourceTool;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/**
 * Action to display the {@link LicenseManagerTopComponent}.
 */
public class OpenLicenseManagerAction extends CallableSystemAction {

    /**
     * Show the {@link LicenseManagerTopComponent}.
     */
    @Override
    public void performAction() {
        LicenseManagerTopComponent topComponent = LicenseManagerTopComponent.findInstance();
        // Open only when not yet open, so the window is not opened twice.
        if (!topComponent.isOpened()) {
            topComponent.setVisible(true);
            topComponent.open();
        }
        // This runs in both cases, so an already open window is brought to the front and focused.
        topComponent.requestActive();
    }

    /**
     * @return The action name reflecting the main purpose of the
     * {@link LicenseManagerTopComponent}.
     */
    @Override
    public String getName() {
        return ResourceTool.getResource("PASW.LicenseManagement");
    }

    /**
     * @return The resource path for the "keys" icon.
     */
    @Override
    public String iconResource() {
        return "de/telranix/pasw/license/ui/desktop/base/images/keys.png";
    }

    /**
     * @return The default help context.
     */
    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * @return false as perform is not doing any heavy work.
     */
    @Override
    protected boolean asynchronous() {
        // False makes performAction run synchronously on the calling thread.
        return false;
    }
}
