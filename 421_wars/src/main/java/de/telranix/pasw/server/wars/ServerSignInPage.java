/*
 * Sign-in page holding a LoginPanel; both constructors end in the one taking page parameters,
 * which doesn't use them.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.server.wars.components.LoginPanel;

import org.apache.wicket.request.mapper.parameter.PageParameters;

public class ServerSignInPage extends BasePage {

    /**
     * Ctor
     */
    public ServerSignInPage() {
        this(null);
    }

    /**
     * ctor
     */
    public ServerSignInPage(PageParameters parameters) {
        add(new LoginPanel("signInPanel", false));
    }
}
