/*
 * Builds an HTML email with file attachments from an IMailAttachmentConfiguration. getMailHtml
 * first renders the attachment and header fragments into fields. It then renders the shared base
 * template through MailAttachmentTemplateFunction, which calls back into this creator's getters
 * for those fragments. getMail puts that HTML, the subject and the attachments on an
 * ImageHtmlEmail. The fields are rewritten on each getMailHtml call, so the getters hold rendered
 * fragments only after it has run.
 */
package de.telranix.pasw.mailing.impl.common.attachment;

import com.google.common.base.Function;

import de.telranix.pasw.mailing.core.api.attachment.IMailAttachment;
import de.telranix.pasw.mailing.core.api.attachment.IMailAttachmentConfiguration;
import de.telranix.pasw.mailing.impl.common.base.AbstractMailCreator;
import de.telranix.pasw.mailing.impl.common.helper.Tools;
import de.telranix.pasw.mailing.impl.common.resolver.DataSourceNbClassPathResolver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.activation.DataSource;
import javax.mail.util.ByteArrayDataSource;

import org.apache.commons.io.IOUtils;
import org.apache.commons.mail.DataSourceResolver;
import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.ImageHtmlEmail;
import org.apache.commons.mail.resolver.DataSourceCompositeResolver;
import org.openide.util.NbBundle;

public class MailAttachmentCreator extends AbstractMailCreator {

    /**
     * Turns a template key into the message stored under that key in this package's bundle.
     */
    private static final Function<String, String> NB_FUNC = (String s) -> {
        return NbBundle.getMessage(MailAttachmentCreator.class, s);
    };
    
    /**
     * Stays empty in this class, so the body key of the base template resolves to an empty string.
     */
    private String m_TemplateBody = "";
    private String m_TemplateHeader = "";
    private String m_TemplateAttachment = "";

    private final IMailAttachmentConfiguration m_Config;

    public MailAttachmentCreator(IMailAttachmentConfiguration cfg) {
        m_Config = cfg;
    }

    public Email getMail() throws EmailException {
        ImageHtmlEmail imgHtmlEmail = new ImageHtmlEmail();

        // Package name turned into a classpath path, for example
        // "/de/telranix/pasw/mailing/impl/common/attachment".
        DataSourceResolver clPathresolver = new DataSourceNbClassPathResolver("/" + MailAttachmentCreator.class.getPackage()
                .getName()
                .replace('.', '/'));


        // The attachment-package resolver comes before the base resolver, so resources referenced
        // by the HTML are looked up in this package first and then in the base package.
        imgHtmlEmail.setDataSourceResolver(new DataSourceCompositeResolver(new DataSourceResolver[]{clPathresolver, getBaseResolver()}));

        imgHtmlEmail.setSubject(m_Config.getSubject());

        imgHtmlEmail.setHtmlMsg(getMailHtml());
        imgHtmlEmail.setTextMsg("no html mail supported");
        imgHtmlEmail.setCharset(StandardCharsets.UTF_8.name());

        for (IMailAttachment mailAttachment : m_Config.getAttachments()) {
            String mimeType = mailAttachment.getMimeType();
            // With a MIME type given, the whole file is read into a ByteArrayDataSource, so the
            // attachment carries that type plus its title and description; an IOException becomes
            // an EmailException and aborts the whole mail.
            if (mimeType != null) {
                try (InputStream attachmentStream = Files.newInputStream(mailAttachment.getFile().toPath())) {
                    DataSource source = new ByteArrayDataSource(attachmentStream, mimeType);
                    imgHtmlEmail.attach(source, mailAttachment.getTitle(), mailAttachment.getDescription());
                } catch (IOException ex) {
                    throw new EmailException("Attaching file failed", ex);
                }
            } else {
                // Without a MIME type the File is attached directly, and the title and description
                // are not passed on.
                imgHtmlEmail.attach(mailAttachment.getFile());
            }

        }

        return imgHtmlEmail;

    }

    public String getMailHtml() {

        MailAttachmentTemplateFunction templFunc = new MailAttachmentTemplateFunction(this);

        try {
            // Order matters: the attachment fragment must be set before the header is rendered,
            // because templFunc reads getAttachmentTemplate when it meets the temp_attachments
            // key. The header must be set before the base template, whose header key returns
            // m_TemplateHeader.
            m_TemplateAttachment = Tools.translateTemplate(loadTemplate("temp_attachment.html"), NB_FUNC);
            m_TemplateHeader = Tools.translateAndReplaceTemplate(loadTemplate("header.html"), NB_FUNC, templFunc);
            return Tools.translateTemplate(getBaseTemplate(), templFunc, "");
        } catch (IOException ex) {
            // Read errors on the bundled templates surface as an unchecked IllegalStateException
            // rather than an IOException.
            throw new IllegalStateException("Template not supplied. Broken installation", ex);
        }

    }

    /**
     * Resolves the file name relative to this class's package on the classpath and decodes it as
     * UTF-8.
     */
    private String loadTemplate(String filename) throws IOException {
        try (
                InputStream resourceAsStreamTemplate = MailAttachmentCreator.class.getResourceAsStream(filename)) {

            return IOUtils.toString(resourceAsStreamTemplate, StandardCharsets.UTF_8.name());

        }

    }

    public IMailAttachmentConfiguration getConfig() {
        return m_Config;
    }

    @Override
    protected String getHeaderTemplate() {
        return m_TemplateHeader;
    }

    @Override
    protected String getBodyTemplate() {
        return m_TemplateBody;
    }

    protected String getAttachmentTemplate() {
        return m_TemplateAttachment;
    }

}
