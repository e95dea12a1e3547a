/*
 * Resolves template keys for the attachment mail: the base keys come from
 * AbstractTemplateFunction, and temp_attachments expands to one rendered fragment per configured
 * attachment.
 */
package de.telranix.pasw.mailing.impl.common.attachment;

import de.telranix.pasw.mailing.core.api.attachment.IMailAttachment;
import de.telranix.pasw.mailing.impl.common.base.AbstractTemplateFunction;
import de.telranix.pasw.mailing.impl.common.helper.Tools;

public class MailAttachmentTemplateFunction extends AbstractTemplateFunction {

    private final MailAttachmentCreator m_MailCreator;

    public MailAttachmentTemplateFunction(MailAttachmentCreator creator) {
        super(creator);
        this.m_MailCreator = creator;
    }

    @Override
    public String apply(final String input) {

        // The base result is computed first, so a key it does not know yields null and is rejected
        // in the default branch.
        String ret = super.apply(input);

        switch (input) {
            case "temp_attachments":
                StringBuilder sb = new StringBuilder();
                for (IMailAttachment attach : m_MailCreator.getConfig().getAttachments()) {
                    // Each attachment renders the fragment from getAttachmentTemplate with its own
                    // title and description; an empty attachment collection gives an empty string.
                    sb.append(Tools.translateTemplate(m_MailCreator.getAttachmentTemplate(), new TemplateFunctionAttachment(attach), ""));
                }
                ret = sb.toString();
                break;
            
            default:
                if (null == ret) {
                    throw new IllegalStateException("Template key not supported:" + input);
                }
        }
        return ret;

    }

}
