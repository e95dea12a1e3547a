package de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile;

import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlTokenSource;

/**
 * Template always held in memory; as a read-only object it is easy to access
 * from different threads.
 *
 */
public class DefaultTemplateWrapper implements ITemplateWrapper {

    private final String m_TemplateKey;
    private final Xmlmodbustemplate m_Template;

    /**
     * Template from resource.
     *
     * @param factoryClass class used for resolving the resource
     * @param templateFileName name of file for resolving
     */
    public DefaultTemplateWrapper(final Class<?> factoryClass, String templateFileName) {
        Xmlmodbustemplate template = null;
        try (InputStream resourceAsStream = factoryClass.getResourceAsStream(templateFileName)) {
            // getResourceAsStream returns null for a missing resource instead of throwing. Raising
            // FileNotFoundException sends that case through the same logging path as a read or
            // parse error.
            if (resourceAsStream == null) {
                throw new FileNotFoundException(templateFileName);
            }
            template = TemplateLoader.loadTemplate(resourceAsStream);
        } catch (IOException | XmlException ex) {
            Logger.getLogger(DefaultTemplateWrapper.class.getName())
                    .log(Level.SEVERE, String.format("error loading template %s", templateFileName), ex);
        }
        m_Template = template;
        // The key is computed once, because this template never changes. A null template gives a
        // null key.
        m_TemplateKey = TemplateKeyBuilder.calcTemplateKey(Optional.ofNullable(m_Template).map(XmlTokenSource::xmlText));
    }

    @Override
    public Xmlmodbustemplate getTemplate() {
        return m_Template;
    }

    @Override
    public String getTemplateKey() {
        return m_TemplateKey;
    }
}
