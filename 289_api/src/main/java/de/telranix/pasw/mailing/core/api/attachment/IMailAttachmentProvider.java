package de.telranix.pasw.mailing.core.api.attachment;

import org.apache.commons.mail.EmailException;

/**
 * Unlike the HTML fragment provider, send declares no NotConfiguredException.
 */
public interface IMailAttachmentProvider {

    /**
     * Sends a Mail defined by the IMailAttachmentConfiguration
     *
     * @throws EmailException
     */
    void send(IMailAttachmentConfiguration config) throws EmailException;

}
