/*
 * Declares a factory that wraps a file and a title into an IMailAttachment; overloads also let
 * callers supply a description and a MIME type.
 */
package de.telranix.pasw.mailing.core.api.attachment.factory;

import de.telranix.pasw.mailing.core.api.attachment.IMailAttachment;

import java.io.File;

/**
 * Creates {@link IMailAttachment}s
 */
public interface IMailAttachmentFactory {

    IMailAttachment createAttachment(File file, String title);

    IMailAttachment createAttachment(File file, String title, String description);

    IMailAttachment createAttachment(File file, String title, String description, String mimeType);

}
