/*
 * Sends a password reset mail with a link built from the server's base address, the language and
 * the reset id. It does nothing when no mail provider is registered. Otherwise it builds the link,
 * wraps it in an HTML fragment under localized texts from Bundle and hands one configuration to
 * the provider.
 */
package de.telranix.pasw.energy.wars.rest.util;

import de.telranix.pasw.mailing.core.api.exceptions.NotConfiguredException;
import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragment;
import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragmentMailConfiguration;
import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragmentMailProvider;
import de.telranix.pasw.mailing.core.api.htmlfragment.factory.IHtmlFragmentFactory;
import de.telranix.pasw.mailing.core.api.htmlfragment.factory.IHtmlFragmentMailConfigurationFactory;
import de.telranix.pasw.project.server.ServerNameUtil;

import java.util.Arrays;

import org.apache.commons.mail.EmailException;
import org.openide.util.Lookup;

public class EmailUtil {

    private static final String PASSWORD_FORGOT_PAGE = "/password-forgot.html";
    private static final String PASSWORD_FORGOT_ID = "?passwordForgotId=";
    private static final String URL_PATH_PREFIX = "/energy/";

    public static void sendMailPasswordForgot(String recipient, String id, String language) throws EmailException, NotConfiguredException {
        IHtmlFragmentMailProvider mailProvider = Lookup.getDefault().lookup(IHtmlFragmentMailProvider.class);
        if (null != mailProvider) {
            IHtmlFragmentFactory facFragment = Lookup.getDefault().lookup(IHtmlFragmentFactory.class);
            IHtmlFragmentMailConfigurationFactory facConfig = Lookup.getDefault().lookup(IHtmlFragmentMailConfigurationFactory.class);

            // Falls back to a local default address when no base address is set in preferences.
            StringBuilder url = new StringBuilder(ServerNameUtil.getBaseUrlFromPreferences().orElse("http://localhost:8080"));
            // For base B, language de and id 42, this gives
            // B/energy/de/password-forgot.html?passwordForgotId=42.
            url.append(URL_PATH_PREFIX + language).append(PASSWORD_FORGOT_PAGE).append(PASSWORD_FORGOT_ID).append(id);

            StringBuilder urlHtml = new StringBuilder("<a href='");
            // The same address serves as both the target and the visible text of the anchor.
            urlHtml.append(url.toString()).append("'>").append(url.toString()).append("</a>");

            String mailHeader = Bundle.Mail_Header();
            String mailSubject = Bundle.Mail_Subject();
            IHtmlFragment fragElement = facFragment.createFragment(Bundle.Mail_Link_Header(), urlHtml.toString());
            // The mail holds a single fragment and goes to one recipient.
            IHtmlFragmentMailConfiguration cfg = facConfig.createConfig(mailHeader, Arrays.asList(fragElement), mailSubject, recipient);

            mailProvider.send(cfg);
        }
    }
}
