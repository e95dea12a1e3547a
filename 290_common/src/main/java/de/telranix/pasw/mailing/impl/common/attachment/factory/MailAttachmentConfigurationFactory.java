/*
 * Creates attachment mail configurations as anonymous objects that capture the arguments. The
 * getters return the same collection and array that were passed in, so later changes by the caller
 * show through.
 */
package de.telranix.pasw.mailing.impl.common.attachment.factory;

import de.telranix.pasw.mailing.core.api.attachment.IMailAttachment;
import de.telranix.pasw.mailing.core.api.attachment.IMailAttachmentConfiguration;
import de.telranix.pasw.mailing.core.api.attachment.factory.IMailAttachmentConfigurationFactory;

import java.util.Collection;

public class MailAttachmentConfigurationFactory implements IMailAttachmentConfigurationFactory {

    @Override
    public IMailAttachmentConfiguration createConfig(Collection<IMailAttachment> attachs, String subject, String... recipients) {

        return new IMailAttachmentConfiguration() {

            @Override
            public Collection<IMailAttachment> getAttachments() {
                return attachs;
            }

            @Override
            public String getSubject() {
                return subject;
            }

            @Override
            public String[] getRecipients() {
                return recipients;
            }

        };
    }

}
