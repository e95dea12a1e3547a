/*
 * Welcome-page button wrapping whichever action the caller's config path names, labelled with the
 * localized license-manager text.
 */
package de.telranix.pasw.ui.welcome.actions;

import de.telranix.pasw.ui.welcome.tools.ResourceTool;

public class ShowLicenseManagerAction extends ButtonAction {

    public ShowLicenseManagerAction(String licMgrActionPath) {
        super(licMgrActionPath);
        setName(ResourceTool.getResource("ShowLicenseAction.Name"));
    }

}
