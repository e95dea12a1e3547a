/*
 * Loads one Modbus template for each DeviceModulePort constant when the class initialises, and
 * keeps each template with a key computed from its XML text. getInstance returns the cached
 * wrapper for a module, or null for any other module. The wrappers are built once and shared, so
 * every caller for the same port gets the same template object.
 */
package de.telranix.pasw.device.umg804.templates;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.TemplateKeyBuilder;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.TemplateLoader;
import de.telranix.pasw.device.umg804.moduleport.DeviceModulePort;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.xmlbeans.XmlException;

public class TemplateWrapper implements ITemplateWrapper {

    /**
     * Built eagerly during class initialisation. The constructor logs IO and XML parse errors
     * instead of throwing them, so the map still gets an entry for every port.
     */
    private final static Map<IDeviceModule, TemplateWrapper> INSTANCE = Stream.of(DeviceModulePort.values())
            .collect(Collectors.toMap(modulePort -> modulePort, TemplateWrapper::new));

    private final Xmlmodbustemplate m_Template;
    private final String m_TemplateKey;

    private TemplateWrapper(DeviceModulePort modulePort) {
        Xmlmodbustemplate template = null;
        try (InputStream resourceAsStream = TemplateWrapper.class.getResourceAsStream(modulePort.getTemplateFileName())) {
            // Only checked when assertions are enabled; otherwise a missing resource is passed on
            // to the loader as null.
            assert resourceAsStream != null : "Template file not found";
            template = TemplateLoader.loadTemplate(resourceAsStream);

        } catch (IOException | XmlException ex) {
            Logger.getLogger(TemplateWrapper.class.getName()).log(Level.SEVERE,
                    String.format("error loading template %s", modulePort.getTemplateFileName()), ex);
        }
        m_Template = template;
        // When loading failed, the template is null, so the key builder gets an empty Optional and
        // getTemplate later returns null.
        m_TemplateKey = TemplateKeyBuilder.calcTemplateKey(Optional.ofNullable(template).map(templ -> templ.xmlText()));
    }

    @Override
    public Xmlmodbustemplate getTemplate() {
        return m_Template;
    }

    @Override
    public String getTemplateKey() {
        return m_TemplateKey;
    }

    public static ITemplateWrapper getInstance(IDeviceModule modulePort) {
        return INSTANCE.get(modulePort);
    }

}
