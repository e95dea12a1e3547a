/*
 * Loads the single-line Modbus register template once from an XML file next to this class, when
 * the class initializes. It exposes the template and a key computed from the template's XML text
 * through one shared instance. A load error is logged, not thrown, so the template stays null and
 * the key is computed from an empty Optional.
 */
package de.telranix.pasw.device.abb.templates;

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

public class TemplateWrapperSingleLine implements ITemplateWrapper {

    /**
     * Created before the static block runs, which is fine because the constructor reads no static
     * state.
     */
    private static final TemplateWrapperSingleLine INSTANCE = new TemplateWrapperSingleLine();

    private static final Xmlmodbustemplate TEMPLATE;

    private static final String TEMPLATE_KEY;
    private static final String TEMPLATE_FILENAME = "BXX_SingleLine.xml";

    static {
        Xmlmodbustemplate template = null;
        // The file name is resolved relative to this class's package; try-with-resources closes
        // the stream on every path.
        try (InputStream resourceAsStream = TemplateWrapperSingleLine.class.getResourceAsStream(TEMPLATE_FILENAME);) {
            // This check only runs when assertions are enabled; otherwise a null stream is passed
            // on to loadTemplate.
            assert resourceAsStream != null : "Template file not found";
            template = TemplateLoader.loadTemplate(resourceAsStream);
        } catch (IOException | XmlException ex) {
            Logger.getLogger(TemplateWrapperSingleLine.class.getName())
                    .log(Level.SEVERE, String.format(
                            "error loading template %s",
                            TEMPLATE_FILENAME), ex);
        }

        // Assigned after the try so that the final field is set exactly once, whether loading
        // succeeded or not.
        TEMPLATE = template;
        // Runs whether or not loading succeeded, so the key also exists for a null template.
        TEMPLATE_KEY = TemplateKeyBuilder.calcTemplateKey(
                Optional.ofNullable(TEMPLATE).map(templ -> templ.xmlText())
        );
    }

    private TemplateWrapperSingleLine() {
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
