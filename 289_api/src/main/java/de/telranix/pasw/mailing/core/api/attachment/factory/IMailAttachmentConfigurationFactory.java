/*
 * Declares a factory that bundles attachments, a subject and recipients into the configuration
 * object that IMailAttachmentProvider.send takes.
 */
package de.telranix.pasw.mailing.core.api.attachment.factory;

import de.telranix.pasw.mailing.core.api.attachment.IMailAttachment;
import de.telranix.pasw.mailing.core.api.attachment.IMailAttachmentConfiguration;

import java.util.Collection;

/**
 * Creates {@link IMailAttachmentConfiguration}s
 */
public interface IMailAttachmentConfigurationFactory {

    /**
     * Recipients are varargs, so callers may pass any number of addresses or an array.
     */
    IMailAttachmentConfiguration createConfig(Collection<IMailAttachment> attachments, String subject, String... recipients);

}
