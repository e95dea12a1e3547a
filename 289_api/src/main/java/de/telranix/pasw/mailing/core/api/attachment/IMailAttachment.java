package de.telranix.pasw.mailing.core.api.attachment;

import java.io.File;

/**
 * Models an attachment of an e-mail
 */
public interface IMailAttachment {

    File getFile();

    String getTitle();

    String getDescription();

    /**
     * Overloads of the factory without a MIME type leave this value to the implementation.
     */
    String getMimeType();

}
