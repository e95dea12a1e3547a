/*
 * Builds an HTML mail with embedded images from classpath templates and an
 * IHtmlFragmentMailConfiguration. getMailHtml localizes the fragment and header templates through
 * NbBundle keys and stores them in fields. It then renders the base template with
 * HtmlFragmentMailTemplateFunction, which reads those fields back through the protected getters.
 * getMail wraps the resulting HTML with the subject, a plain-text fallback and UTF-8.
 */
package de.telranix.pasw.mailing.impl.common.htmlfragment;

import com.google.common.base.Function;

import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragmentMailConfiguration;
import de.telranix.pasw.mailing.impl.common.base.AbstractMailCreator;
import de.telranix.pasw.mailing.impl.common.helper.Tools;
import de.telranix.pasw.mailing.impl.common.resolver.DataSourceNbClassPathResolver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.commons.mail.DataSourceResolver;
import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.ImageHtmlEmail;
import org.apache.commons.mail.resolver.DataSourceCompositeResolver;
import org.openide.util.NbBundle;

/**
 * Mail Creator classified for {@link IHtmlFragmentMailConfiguration}
 */
public class HtmlFragmentMailCreator extends AbstractMailCreator {

    /**
     * Resolves {{#key}} tokens to localized text from this class's NbBundle.
     */
    private static final Function<String, String> NB_FUNC = (key) -> NbBundle.getMessage(HtmlFragmentMailCreator.class, key);

    private String m_TemplateBody = "";
    private String m_TemplateHeader = "";

    private String m_TemplateFragmentHeader = "";
    private String m_TemplateFragmentBody = "";

    private final IHtmlFragmentMailConfiguration m_Config;

    public HtmlFragmentMailCreator(IHtmlFragmentMailConfiguration cfg) {
        this.m_Config = cfg;
    }

    public Email getMail() throws EmailException {
        ImageHtmlEmail imgHtmlEmail = new ImageHtmlEmail();
        // Image sources are looked up first under this class's package as a classpath folder, e.g.
        // "/de/telranix/pasw/mailing/impl/common/htmlfragment/", and then by the inherited base
        // resolver.
        DataSourceResolver clPathresolver = new DataSourceNbClassPathResolver("/"
                + HtmlFragmentMailCreator.class.getPackage().getName().replace('.', '/'));
        imgHtmlEmail.setDataSourceResolver(new DataSourceCompositeResolver(new DataSourceResolver[]{clPathresolver, getBaseResolver()}));
        imgHtmlEmail.setSubject(this.m_Config.getSubject());
        imgHtmlEmail.setHtmlMsg(getMailHtml());
        imgHtmlEmail.setTextMsg("no html mail supported");
        imgHtmlEmail.setCharset(StandardCharsets.UTF_8.name());
        return imgHtmlEmail;
    }

    /**
     * @return generated Mail HTML String
     */
    public String getMailHtml() {
        HtmlFragmentMailTemplateFunction templFunc = new HtmlFragmentMailTemplateFunction(this);
        try {
            // The fragment templates must be stored before the final render, because the
            // "temp_fragments" key reads them through getFragmentTemplateHeader and
            // getFragmentTemplateBody. Each call overwrites these fields.
            this.m_TemplateFragmentHeader = Tools.translateTemplate(loadTemplate("temp_fragment_header.html"), NB_FUNC);
            this.m_TemplateFragmentBody = Tools.translateTemplate(loadTemplate("temp_fragment_body.html"), NB_FUNC);
            // The header gets two passes: localized {{#key}} text first, then {{key}} values from
            // the template function.
            this.m_TemplateHeader = Tools.translateAndReplaceTemplate(loadTemplate("header.html"), NB_FUNC, templFunc);
            return Tools.translateTemplate(getBaseTemplate(), templFunc, "");
        } catch (IOException ex) {
            // A missing or unreadable template resource surfaces as an unchecked exception with
            // the IOException as cause.
            throw new IllegalStateException("Template not supplied. Broken installation", ex);
        }
    }

    private String loadTemplate(String filename) throws IOException {
        // Relative names resolve against this class's package, and the stream is closed after
        // reading.
        try (InputStream resourceAsStreamTemplate = HtmlFragmentMailCreator.class.getResourceAsStream(filename)) {
            return IOUtils.toString(resourceAsStreamTemplate, StandardCharsets.UTF_8.name());
        }
    }

    public IHtmlFragmentMailConfiguration getConfig() {
        return this.m_Config;
    }

    @Override
    protected String getHeaderTemplate() {
        return this.m_TemplateHeader;
    }

    @Override
    protected String getBodyTemplate() {
        return this.m_TemplateBody;
    }

    protected String getFragmentTemplateHeader() {
        return this.m_TemplateFragmentHeader;
    }

    protected String getFragmentTemplateBody() {
        return this.m_TemplateFragmentBody;
    }

}
