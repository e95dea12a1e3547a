/*
 * Sends an attachment mail built by MailAttachmentCreator through the IMailProvider found in the
 * default NetBeans Lookup. An EmailException is logged and rethrown. A NotConfiguredException or a
 * missing provider is only logged, and send then returns normally without sending.
 */
package de.telranix.pasw.mailing.impl.common.attachment;

import de.telranix.pasw.mailing.core.api.IMailProvider;
import de.telranix.pasw.mailing.core.api.attachment.IMailAttachmentConfiguration;
import de.telranix.pasw.mailing.core.api.attachment.IMailAttachmentProvider;
import de.telranix.pasw.mailing.core.api.exceptions.NotConfiguredException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.openide.util.Lookup;

public class MailAttachmentProvider implements IMailAttachmentProvider {

    
    /**
     * Looked up once when the instance is created; it is null when no provider is registered,
     * which send checks on every call.
     */
    private final IMailProvider m_MailProvider = Lookup.getDefault().lookup(IMailProvider.class);

    
    public MailAttachmentProvider() {

    }

    @Override
    public void send(IMailAttachmentConfiguration cfg) throws EmailException {
        if (m_MailProvider != null) {

            try {
                MailAttachmentCreator creator = new MailAttachmentCreator(cfg);
                Email mail = creator.getMail();
                // Recipients from the configuration are added only after getMail, so the creator
                // never handles them.
                mail.addTo(cfg.getRecipients());
                m_MailProvider.sendMail(mail);

                Logger.getLogger(MailAttachmentProvider.class.getName()).log(Level.INFO, "Mail with attachment sent.");
            } catch (NotConfiguredException | EmailException ex) {
                Logger.getLogger(MailAttachmentProvider.class.getName()).log(Level.WARNING, "Mail with attachment could not be sent!", ex);
                if (ex instanceof EmailException) {
                    throw (EmailException) ex;
                }
            }
        } else {
            Logger.getLogger(MailAttachmentProvider.class.getName()).log(Level.WARNING, "No IMailProvider found!");
        }
    }

}
