/*
 * Maps the attachment_title and attachment_desc template keys to one attachment's title and
 * description; any other key gives null.
 */
package de.telranix.pasw.mailing.impl.common.attachment;

import com.google.common.base.Function;

import de.telranix.pasw.mailing.core.api.attachment.IMailAttachment;

public class TemplateFunctionAttachment implements Function<String, String> {

    private final IMailAttachment m_Model;
    
    /**
     * Holds one attachment; a new instance is made for each attachment while the temp_attachments
     * key is expanded.
     */
    public TemplateFunctionAttachment(IMailAttachment model) {
        m_Model = model;
    } 
    
    @Override
    public String apply(final String input) {
        
        String ret = null;

        switch (input) {
            case "attachment_title":
                ret = m_Model.getTitle();
                break;
            case "attachment_desc":
                ret = m_Model.getDescription();
                break;
   
        }
        return ret;

    }
    
}
