/*
 * Holds the three-phase Modbus template, read once from a resource file beside this class,
 * together with a key derived from its XML text. The private constructor is reached only through
 * the nested holder's static field. This makes the load lazy, happening on the first getInstance
 * call, and the JVM's class initialization runs it once. If reading or parsing fails, the error is
 * logged and getTemplate returns null.
 */
package de.telranix.pasw.device.emd485shared.templates;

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
import org.apache.xmlbeans.XmlTokenSource;

public class TemplateWrapperThreePhase implements ITemplateWrapper{

    private static final String TEMPLATE_FILENAME = "EMD485_ThreePhase.xml";

    private final Xmlmodbustemplate m_Template;
    private final String m_TemplateKey;

    private TemplateWrapperThreePhase() {

        // loads the template
        Xmlmodbustemplate template = null;

        // The file name is resolved by getResourceAsStream relative to this class's package; the
        // stream is closed by try-with-resources.
        try (InputStream reader = this.getClass().getResourceAsStream(TEMPLATE_FILENAME)) {
            // Evaluated only when the JVM runs with assertions enabled.
            assert reader != null : "Template file not found";
            template = TemplateLoader.loadTemplate(reader);
        } catch (IOException | XmlException ex) {
            Logger.getLogger(TemplateWrapperThreePhase.class.getName()).log(Level.SEVERE, String.format("error loading template %s", TEMPLATE_FILENAME), ex);
        }

        m_Template = template;
        // After a failed load, the key comes from an empty Optional rather than from the
        // template's XML text.
        m_TemplateKey = TemplateKeyBuilder.calcTemplateKey(Optional.ofNullable(template).map(XmlTokenSource::xmlText));
    }

    @Override
    public Xmlmodbustemplate getTemplate() {
        return m_Template;
    }

    @Override
    public String getTemplateKey() {
        return m_TemplateKey;
    }

    //
    //  singleton implementation
    private static class SingletonHelper {
        private static final TemplateWrapperThreePhase INSTANCE = new TemplateWrapperThreePhase();
    }

    /**
     * Calling this first forces SingletonHelper to initialize, which loads the template.
     */
    public static ITemplateWrapper getInstance() {
        return TemplateWrapperThreePhase.SingletonHelper.INSTANCE;
    }
    // eof singleton implementation

}
