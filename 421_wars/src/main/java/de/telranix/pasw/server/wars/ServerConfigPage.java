/*
 * Offers server configuration as four Ajax tabs: server name, email, status email and value
 * validation. Each tab's panel is created in getPanel, and the page parameter "comp" chooses which
 * tab opens first. The Shiro annotation restricts the page to the named permission, and the
 * license listener redirects here with comp=0 when no server name is stored.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.server.wars.components.ServerNameComponent;
import de.telranix.pasw.server.wars.components.ValueValidationConfigComponent;
import de.telranix.pasw.server.wars.components.email.EmailComponent;
import de.telranix.pasw.server.wars.components.email.StatusEmailConfigComponent;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.extensions.ajax.markup.html.tabs.AjaxTabbedPanel;
import org.apache.wicket.extensions.markup.html.tabs.AbstractTab;
import org.apache.wicket.extensions.markup.html.tabs.ITab;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.wicketstuff.shiro.ShiroConstraint;
import org.wicketstuff.shiro.annotation.ShiroSecurityConstraint;

@ShiroSecurityConstraint(constraint = ShiroConstraint.HasPermission, value = "config:@SERVER:server", loginMessage = "MUST_LOGIN_MSG", unauthorizedMessage = "NEED_TO_BE_ADMIN")
@SuppressWarnings("serial")
public class ServerConfigPage extends BasePage {

    private static final long serialVersionUID = 1L;

    public ServerConfigPage(final PageParameters parameters) {
        // The order of the tabs sets their indexes, 0 to 3, which "comp" and INDEX_SERVERNAME
        // refer to.
        List<ITab> tabs = new ArrayList<ITab>(5);
        tabs.add(new AbstractTab(new StringResourceModel("tabServerName")) {
            @Override
            public WebMarkupContainer getPanel(String panelId) {
                return new ServerNameComponent(panelId);
            }
        });
        tabs.add(new AbstractTab(new StringResourceModel("tabEmail")) {
            @Override
            public WebMarkupContainer getPanel(String panelId) {
                return new EmailComponent(panelId);
            }
        });
        tabs.add(new AbstractTab(new StringResourceModel("tabStatusEmail")) {
            @Override
            public WebMarkupContainer getPanel(String panelId) {
                return new StatusEmailConfigComponent(panelId);
            }
        });
        tabs.add(new AbstractTab(new StringResourceModel("tabValueValidation")) {
            @Override
            public WebMarkupContainer getPanel(String panelId) {
                return new ValueValidationConfigComponent(panelId);
            }
        });
        // A missing "comp" parameter falls back to INDEX_SERVERNAME, which is 0. For example,
        // comp=2 opens the status email tab.
        int selTab = parameters.get("comp").toInt(INDEX_SERVERNAME);
        // An index outside 0 to 3, such as comp=7 or comp=-1, is not passed to setSelectedTab; the
        // panel is built with its default selection instead.
        if (selTab>=0 && selTab<tabs.size()) {
            add(new AjaxTabbedPanel("tabs", tabs).setSelectedTab(selTab));
        } else {
            add(new AjaxTabbedPanel("tabs", tabs));
        }
    }
    /**
     * This is the index of the server-name tab, the first one added to the tab list.
     */
    public static final int INDEX_SERVERNAME = 0;
    public static final int MAX_LOG_SIZE = 1024;
}
