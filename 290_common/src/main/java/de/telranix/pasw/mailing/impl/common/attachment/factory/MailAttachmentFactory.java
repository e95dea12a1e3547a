/*
 * Creates attachment descriptors that hold a file, title, description and optional MIME type. The
 * shorter overloads delegate to the four-argument one with a null MIME type. That makes
 * MailAttachmentCreator attach the file directly instead of reading it with an explicit type.
 */
package de.telranix.pasw.mailing.impl.common.attachment.factory;

import de.telranix.pasw.mailing.core.api.attachment.IMailAttachment;
import de.telranix.pasw.mailing.core.api.attachment.factory.IMailAttachmentFactory;

import java.io.File;

public class MailAttachmentFactory implements IMailAttachmentFactory {

    @Override
    public IMailAttachment createAttachment(File file, String desc) {
        
        // The file name becomes the title, for example "report.pdf" for /tmp/report.pdf; a null
        // file throws NullPointerException here.
        return createAttachment(file, null, file.getName(), desc);        
        
    }

    @Override
    public IMailAttachment createAttachment(File file, String title, String desc) {
        return createAttachment(file, null, title, desc);
    }

    @Override
    public IMailAttachment createAttachment(File file, String mime, String title, String desc) {
        return new IMailAttachment() {
            @Override
            public File getFile() {
                return file;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getDescription() {
                return desc;
            }

            @Override
            public String getMimeType() {
                return mime;
            }

        };
    }

}
