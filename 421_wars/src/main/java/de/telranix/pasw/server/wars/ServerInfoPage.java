/*
 * Page, requiring SERVER:*, that shows the application's name, build and version from the
 * IApplicationNameService found in the global Lookup.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.tools.IApplicationNameService;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.PropertyModel;
import org.openide.util.Lookup;
import org.wicketstuff.shiro.ShiroConstraint;
import org.wicketstuff.shiro.annotation.ShiroSecurityConstraint;

@ShiroSecurityConstraint(constraint = ShiroConstraint.HasPermission, value = "SERVER:*", loginMessage = "MUST_LOGIN_MSG", unauthorizedMessage = "NEED_TO_BE_ADMIN")
public class ServerInfoPage extends BasePage {

    public ServerInfoPage() {
        IApplicationNameService ns = Lookup.getDefault().lookup(IApplicationNameService.class);
        // PropertyModel resolves the named property through the service's getter on each render,
        // so the value is read fresh rather than captured at construction.
        add(new Label("about-name", new PropertyModel(ns, "ApplicationName")));
        add(new Label("about-build", new PropertyModel(ns, "ApplicationBuild")));
        add(new Label("about-version", new PropertyModel(ns, "ApplicationVersion")));
    }
}
