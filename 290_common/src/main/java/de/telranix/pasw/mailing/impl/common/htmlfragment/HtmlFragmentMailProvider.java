/*
 * Sends fragment mails. The constructor looks up one IMailProvider from the default Lookup, and
 * send builds the mail with HtmlFragmentMailCreator, adds the configured recipients and hands it
 * to that provider.
 */
package de.telranix.pasw.mailing.impl.common.htmlfragment;

import de.telranix.pasw.mailing.core.api.IMailProvider;
import de.telranix.pasw.mailing.core.api.exceptions.NotConfiguredException;
import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragmentMailConfiguration;
import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragmentMailProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * Mail Provider, which looks into the Lookup for an
 * {@link IMailProvider} and sends the HTML fragment mails through it
 */
@ServiceProvider(service = IHtmlFragmentMailProvider.class)
public class HtmlFragmentMailProvider implements IHtmlFragmentMailProvider {

    private final IMailProvider m_MailProvider;

    public HtmlFragmentMailProvider() {
        // Resolved once per instance and kept in a final field, so a provider registered
        // afterwards is not seen by this instance.
        this.m_MailProvider = Lookup.getDefault().lookup(IMailProvider.class);
    }

    @Override
    public void send(IHtmlFragmentMailConfiguration cfg) throws EmailException, NotConfiguredException {
        if(this.m_MailProvider != null) {
            HtmlFragmentMailCreator creator = new HtmlFragmentMailCreator(cfg);
            Email mail = creator.getMail();
            // All recipient addresses from the configuration are added as To recipients.
            mail.addTo(cfg.getRecipients());

            this.m_MailProvider.sendMail(mail);
            Logger.getLogger(HtmlFragmentMailProvider.class.getName()).log(Level.INFO, "Mail with HTML fragments sent.");
        } else {
            // Without a provider, send only logs a warning and returns normally. Nothing is sent
            // and no exception is thrown.
            Logger.getLogger(HtmlFragmentMailProvider.class.getName()).log(Level.WARNING, "No IMailProvider found!");
        }
    }

}
