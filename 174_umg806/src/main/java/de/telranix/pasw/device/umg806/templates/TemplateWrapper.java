/*
 * Provides one shared holder for the device's Modbus template, loaded once from the UMG806.xml
 * resource next to this class when the class is initialized, together with a key calculated from
 * the template's XML text. Callers reach it through getInstance and read both values without
 * further loading.
 */
package de.telranix.pasw.device.umg806.templates;

import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.TemplateKeyBuilder;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.TemplateLoader;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.xmlbeans.XmlException;

public class TemplateWrapper implements ITemplateWrapper {

    private final static TemplateWrapper INSTANCE = new TemplateWrapper();
    private final static Xmlmodbustemplate TEMPLATE;
    private final static String TEMPLATE_KEY;
    private final static String TEMPLATE_FILENAME = "UMG806.xml";

    static {
        Xmlmodbustemplate template = null;
        try (final InputStream resourceAsStream = TemplateWrapper.class.getResourceAsStream(TEMPLATE_FILENAME)) {
            // The assert is checked only when assertions are enabled.
            assert resourceAsStream != null : "Template file not found";
            template = TemplateLoader.loadTemplate(resourceAsStream);
        } catch (IOException | XmlException ex) {
            // A read or parse failure is only logged, leaving the template null, so getTemplate
            // can return null.
            Logger.getLogger(TemplateWrapper.class.getName()).log(Level.SEVERE, String.format("error loading template %s", TEMPLATE_FILENAME), ex);
        }
        TEMPLATE = template;
        // The key is calculated from an empty Optional when no template was loaded.
        TEMPLATE_KEY = TemplateKeyBuilder.calcTemplateKey(Optional.ofNullable(TEMPLATE)
                .map(templ -> templ.xmlText()));
    }

    private TemplateWrapper() {
    }

    @Override
    public Xmlmodbustemplate getTemplate() {
        return TEMPLATE;
    }

    @Override
    public String getTemplateKey() {
        return TEMPLATE_KEY;
    }

    public static ITemplateWrapper getInstance() {
        return INSTANCE;
    }
}
