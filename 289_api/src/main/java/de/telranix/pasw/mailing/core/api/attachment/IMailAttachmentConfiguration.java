package de.telranix.pasw.mailing.core.api.attachment;

import java.util.Collection;

/**
 * Models a mail attachment configuration consisting of recipients, attachments and subject
 */
public interface IMailAttachmentConfiguration {

    /**
     *
     * @return the attachments as {@link IMailAttachment}s
     */
    Collection<IMailAttachment> getAttachments();

    /**
     *
     * @return the subject of the mail
     */
    String getSubject();

    /**
     *
     * @return the recipients of the mail
     */
    String[] getRecipients();

}
