/*
 * Maps the keys "fragment_header" and "fragment_body" of a fragment template to one fragment's
 * header and body, with absent values rendered as "".
 */
package de.telranix.pasw.mailing.impl.common.htmlfragment;

import com.google.common.base.Function;

import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragment;

/**
 * Mail Template function for HTML Fragment
 */
public class TemplateFunctionFragment implements Function<String, String> {
    
    private final IHtmlFragment m_Model;

    public TemplateFunctionFragment(IHtmlFragment model) {
        this.m_Model = model;
    }
    
    @Override
    public String apply(String input) {
        String ret = null;
        switch (input) {
            
            //values
            case "fragment_header":
                ret = this.m_Model.getHeader().orElse("");
                break;
            case "fragment_body":
                ret = this.m_Model.getBody().orElse("");
                break;
        }
        // Any other key yields null, which Tools.translateTemplate writes out as the text "null".
        return ret;
    }

}
