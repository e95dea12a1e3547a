/*
 * Page, open only with the SERVER:EMAIL permission, that shows the mail provider's log text in a
 * multi-line label.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.mailing.core.api.IMailProvider;

import org.apache.wicket.markup.html.basic.MultiLineLabel;
import org.openide.util.Lookup;
import org.wicketstuff.shiro.ShiroConstraint;
import org.wicketstuff.shiro.annotation.ShiroSecurityConstraint;

/**
 * <b>Description:</b><br>
 * Page Object um Mail-Log Datei zu betrachten, welche in dem MailService erzeugt wird
 *
 */
@ShiroSecurityConstraint(constraint = ShiroConstraint.HasPermission, value = "SERVER:EMAIL", loginMessage = "MUST_LOGIN_MSG", unauthorizedMessage = "NEED_TO_BE_ADMIN")
public class EmailLogInfo extends BasePage {

    /**
     * ctor
     */
    public EmailLogInfo() {
        // The model is a lambda, so the provider is looked up and its log read again on each
        // render rather than once at construction.
        add(new MultiLineLabel("logfile", () -> {
            IMailProvider mailService = Lookup.getDefault().lookup(IMailProvider.class);
            return mailService.getLog();
        }));
    }
}
