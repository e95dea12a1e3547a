/*
 * Base for mail creators: loads template.html from the base package, translates it with messages
 * from the base bundle, and supplies a resolver for resources in that package. Subclasses provide
 * the header and body fragments that AbstractTemplateFunction inserts for the header and body
 * keys.
 */
package de.telranix.pasw.mailing.impl.common.base;

import com.google.common.base.Function;

import de.telranix.pasw.mailing.impl.common.helper.Tools;
import de.telranix.pasw.mailing.impl.common.resolver.DataSourceNbClassPathResolver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.commons.mail.DataSourceResolver;
import org.openide.util.NbBundle;

public abstract class AbstractMailCreator {

    private static final Function<String, String> NB_FUNC = (String s) -> {
        return NbBundle.getMessage(AbstractMailCreator.class, s);
    };

    /**
     * The file is read from the classpath on every call; MailAttachmentCreator then renders the
     * result again with its own template function.
     */
    protected String getBaseTemplate() throws IOException {
        return Tools.translateTemplate(loadTemplate("template.html"), NB_FUNC);
    }

    protected final DataSourceResolver getBaseResolver() {
        // Resolves mail resources under this base package, for example
        // "/de/telranix/pasw/mailing/impl/common/base".
        return new DataSourceNbClassPathResolver("/" + AbstractMailCreator.class.getPackage()
                .getName()
                .replace('.', '/'));
    }

    protected abstract String getHeaderTemplate();

    protected abstract String getBodyTemplate();

    /**
     * Loads relative to AbstractMailCreator's package, so subclasses in other packages still get
     * the base template.
     */
    private String loadTemplate(String filename) throws IOException {
        try (
                InputStream resourceAsStreamTemplate = AbstractMailCreator.class.getResourceAsStream(filename)) {

            return IOUtils.toString(resourceAsStreamTemplate, StandardCharsets.UTF_8.name());

        }

    }

}
