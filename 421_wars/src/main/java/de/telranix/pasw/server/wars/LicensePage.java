/*
 * Page, requiring SERVER:license, that shows the license details panel and the activation steps
 * panel.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.license.uiweb.base.ActivationSteps;
import de.telranix.pasw.license.uiweb.base.LicensePanel;

import org.apache.wicket.Application;
import org.wicketstuff.shiro.ShiroConstraint;
import org.wicketstuff.shiro.annotation.ShiroSecurityConstraint;

/**
 *
 * <b>Description:</b><br>
 * Zeigt Lizenz Details an und ggf nötige Schritte zur Aktiverung
 */
@ShiroSecurityConstraint(constraint = ShiroConstraint.HasPermission, value = "SERVER:license", loginMessage = "MUST_LOGIN_MSG", unauthorizedMessage = "NEED_TO_BE_ADMIN")
public class LicensePage extends BasePage {

    /**
     * ctor
     */
    public LicensePage() {
        add(new LicensePanel("license_details"));
        // ActivationSteps gets this page class and the application's upload folder; the cast
        // expects the running application to be a WicketApplication.
        add(new ActivationSteps("activation_steps", LicensePage.class, ((WicketApplication) Application.get()).getUploadFolder()));
    }
}
