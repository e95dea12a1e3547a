package de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile;

import de.telranix.pasw.device.core.modbusprofile.persistence.ModbusTemplateLoader;
import de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.xmlbeans.XmlException;

/**
 * Reads template resources that are expected to hold exactly one template.
 */
public final class TemplateLoader {

    private TemplateLoader() {
    }

    /**
     * Load template from file.
     *
     * @param resourceAsStream template raw resource stream
     * @return first template of the file
     * @throws IOException if reading the stream fails
     * @throws XmlException if decoding the template fails
     */
    public static Xmlmodbustemplate loadTemplate(InputStream resourceAsStream) throws IOException, XmlException {
        // The whole stream is read into memory as UTF-8 before decoding. The stream is not closed
        // here; the caller owns it.
        final String resAsString = IOUtils.toString(resourceAsStream, StandardCharsets.UTF_8.name());
        ModbustemplatesDocument templateDoc = ModbusTemplateLoader.decodeTemplatesDocument(resAsString);
        final Xmlmodbustemplate[] modbusTemplate = templateDoc.getModbustemplates().getModbustemplateArray();
        // This check only runs when assertions are enabled. Otherwise any templates after the
        // first are ignored, and an empty array throws ArrayIndexOutOfBoundsException below.
        assert modbusTemplate.length == 1 : "File should contain single profile";

        return modbusTemplate[0];
    }
}
