/*
 * Reads and writes template and assignment documents through the XMLBeans types for the namespace
 * NS. Parse builds the typed view, and validate checks it against the schema. One test parses a
 * template and reads its packet fields and value format enum. One writes an assignment, parses its
 * text back and compares the fields. The last shows that an unknown value format still parses but
 * does not validate.
 */
package de.telranix.pasw.genericmodbus.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.xmlbeans.XmlException;
import org.junit.Test;

/**
 * Generic Modbus template documents read and written through the XMLBeans type system.
 */
public class ModbusTemplatesXmlTest {

    /**
     * Elements must be in this namespace to bind to the document types; otherwise the typed
     * getters would not find them.
     */
    private static final String NS = "http://pasw.telranix.de/genericmodbus/xml";

    @Test
    public void templateDocumentIsRead() throws XmlException {
        String xml = "<modbustemplates xmlns='" + NS + "'><modbustemplate version='2'>"
                + "<modbusvaluepackets><startregister>19000</startregister><registercount>2</registercount>"
                + "<modbusfunctioncode>3</modbusfunctioncode><modbusvalues version='1'>1;2</modbusvalues>"
                + "<valueformat>LowWordHighByte</valueformat></modbusvaluepackets>"
                + "<name>UMG</name></modbustemplate></modbustemplates>";
        ModbustemplatesDocument doc = ModbustemplatesDocument.Factory.parse(xml);
        assertTrue(doc.validate());
        // Elements that can repeat are read through array getters, here the first template and its
        // first packet.
        Xmlmodbustemplate template = doc.getModbustemplates().getModbustemplateArray(0);
        assertEquals("UMG", template.getName());
        assertEquals(2, template.getVersion());
        Xmlmodbusvaluepacket packet = template.getModbusvaluepacketsArray(0);
        assertEquals(19000, packet.getStartregister());
        assertEquals(2, packet.getRegistercount());
        assertEquals(3, packet.getModbusfunctioncode());
        // modbusvalues carries a version attribute, so its text is read with getStringValue.
        assertEquals("1;2", packet.getModbusvalues().getStringValue());
        // The schema text LowWordHighByte maps to the enum constant LOW_WORD_HIGH_BYTE.
        assertEquals(ValueformatType.LOW_WORD_HIGH_BYTE, packet.getValueformat());
    }

    @Test
    public void assignmentDocumentRoundTrips() throws XmlException {
        AssignedtemplatesDocument doc = AssignedtemplatesDocument.Factory.newInstance();
        Xmlassignedtemplate assigned = doc.addNewAssignedtemplates().addNewAssignedtemplate();
        assigned.setDevid(7);
        assigned.setTemplatename("UMG");
        // version is optional and was never set on the new element.
        assertFalse(assigned.isSetVersion());

        // Parses the written text back, so the read values come from the serialized XML, not from
        // the objects built above.
        AssignedtemplatesDocument read = AssignedtemplatesDocument.Factory.parse(doc.xmlText());
        assertTrue(read.validate());
        assertEquals(1, read.getAssignedtemplates().sizeOfAssignedtemplateArray());
        assertEquals(7, read.getAssignedtemplates().getAssignedtemplateArray(0).getDevid());
        assertEquals("UMG", read.getAssignedtemplates().getAssignedtemplateArray(0).getTemplatename());
    }

    @Test
    public void unknownValueFormatIsInvalid() throws XmlException {
        String xml = "<modbustemplates xmlns='" + NS + "'><modbustemplate>"
                + "<modbusvaluepackets><startregister>1</startregister><registercount>1</registercount>"
                + "<modbusfunctioncode>3</modbusfunctioncode><modbusvalues>1</modbusvalues>"
                + "<valueformat>MiddleEndian</valueformat></modbusvaluepackets>"
                + "<name>x</name></modbustemplate></modbustemplates>";
        // parse accepts the unknown format; only validate reports the document as invalid.
        assertFalse(ModbustemplatesDocument.Factory.parse(xml).validate());
    }
}
