/*
 * Redirects Wicket page requests in this package when the license or the server setup is
 * incomplete, by throwing an intercept exception while the page is being built. The license comes
 * first: with an invalid license, only the license page and the sign-in and unauthorized pages may
 * be built. With a valid license, the server config, security and about pages always pass, and
 * other pages need a stored server name.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.project.server.ServerDatabaseProject;

import java.util.prefs.Preferences;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.RestartResponseAtInterceptPageException;
import org.apache.wicket.application.IComponentInstantiationListener;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.openide.util.NbPreferences;

public class ComponentInstantiationListenerForRedirection implements IComponentInstantiationListener {

    public static final String LICENSE_MODULE_SERVER = "server";
    
    @Override
    public void onInstantiation(Component component) {
        // MyExpiredPage kann immer gezeigt werden!
        // Seiten außerhalb von de.telranix.pasw.server.wars. werden nicht geprüft
        boolean isAlwaysSafe = (component instanceof MyExpiredPage) || !component.getClass().getName().startsWith("de.telranix.pasw.server.wars.");
        if (component instanceof Page && !isAlwaysSafe) {
            ILicense license = LicenseManager.getDefault().getLicense();
                        
            boolean securityPage = component instanceof ServerSignInPage || component instanceof Unauthorized;
            // A valid license also has to cover the SERVICE edition, otherwise it counts as
            // invalid.
            boolean licenseIsValid = license.isValid()
                    && license.isValidForEdition(Edition.SERVICE);
            // These pages stay reachable without a server name, so the redirect to
            // ServerConfigPage cannot loop back on itself.
            boolean isPageNecessaryToSetServer = component instanceof ServerConfigPage ||
                                                 securityPage ||
                                                 component instanceof AboutPage;
            if (!licenseIsValid) {
                boolean pageIsNecessaryToInstallLicense = component instanceof LicensePage || securityPage;
                // The sign-in and unauthorized pages stay open so a user can log in before
                // installing a license; the intercept lets Wicket return to the requested page
                // afterwards.
                if (!pageIsNecessaryToInstallLicense) {
                    throw new RestartResponseAtInterceptPageException(LicensePage.class);
                }
            } else if (!isPageNecessaryToSetServer) {
                // license is valid, check if a servername is set!
                Preferences prefs = NbPreferences.forModule(ServerDatabaseProject.class);
                String serverName = prefs.get("SERVERNAME","");
                // A missing preference and an empty value both count as unset, because the default
                // passed to get is empty.
                if ("".equals(serverName)) {
                    // no server name set, redirect to the server config page
                    throw new RestartResponseAtInterceptPageException(ServerConfigPage.class, new PageParameters().add("comp", 0));
                }
            }            
        }
    }
    
}
