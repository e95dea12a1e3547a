/*
 * Resolves template keys for the fragment mail. "temp_fragments" and "temp_header" come from the
 * creator's configuration and its stored fragment templates, and every other key falls back to the
 * inherited lookup.
 */
package de.telranix.pasw.mailing.impl.common.htmlfragment;

import de.telranix.pasw.mailing.impl.common.base.AbstractTemplateFunction;
import de.telranix.pasw.mailing.impl.common.helper.Tools;

public class HtmlFragmentMailTemplateFunction extends AbstractTemplateFunction {

    private final HtmlFragmentMailCreator m_MailCreator;

    public HtmlFragmentMailTemplateFunction(HtmlFragmentMailCreator creator) {
        super(creator);
        this.m_MailCreator = creator;
    }

    @Override
    public String apply(String input) {
        String ret;
        // The inherited result is computed for every key but is replaced for the two keys handled
        // below.
        ret = super.apply(input);
        switch (input) {
            case "temp_fragments":
                StringBuilder sb = new StringBuilder();
                // For each fragment in collection order, the header template is rendered only if
                // the fragment has a header, and the body template only if it has a body. A
                // fragment with neither adds nothing.
                this.m_MailCreator.getConfig().getFragments().stream().forEach(fragment -> {
                    fragment.getHeader().ifPresent(x ->
                        sb.append(Tools.translateTemplate(this.m_MailCreator.getFragmentTemplateHeader(), new TemplateFunctionFragment(fragment),"")));
                    fragment.getBody().ifPresent(x ->
                        sb.append(Tools.translateTemplate(this.m_MailCreator.getFragmentTemplateBody(), new TemplateFunctionFragment(fragment),"")));
                });
                ret = sb.toString();
                break;
            case "temp_header":
                ret = this.m_MailCreator.getConfig().getHeader().orElse("");
                break;
            default:
                // Keys unknown to both this class and its parent fail fast instead of being
                // rendered as text.
                if (ret == null) {
                    throw new IllegalStateException("Template key not supported:" + input);
                }
                break;
        }
        return ret;
    }

}
