/*
 * Builds a one-template Generic Modbus document from XML strings and runs
 * XmlTemplateCheck.checkTemplate, which returns a set of error states that is empty when the
 * template passes. Each error carries the value packets it concerns; in the overlap test, the
 * packet starting at 100 comes before the one at 102. Overlaps and repeated value types are
 * reported as separate error classes.
 */
package de.telranix.pasw.device.core.modbusprofile.profilecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.util.Set;

import org.apache.xmlbeans.XmlException;
import org.junit.Test;

/**
 * Checking a stored Generic Modbus profile: value packets that overlap in their registers, and
 * value types read by more than one packet, are reported with the packets involved.
 */
public class XmlTemplateCheckTest {

    /**
     * registercount is 4 in every packet, yet the tests treat a packet's span as two registers per
     * FLOAT value: three values at 100 reach 105, and one value at 102 reaches 103.
     */
    private static String packet(int start, String values) {
        // version 0 values: value;type;format ordinal (0 = FLOAT, two registers);scaling
        return "<modbusvaluepackets><startregister>" + start + "</startregister><registercount>4</registercount>"
            + "<modbusfunctioncode>3</modbusfunctioncode><modbusvalues version='0'>" + values + "</modbusvalues>"
            + "<valueformat>LowWordHighByte</valueformat></modbusvaluepackets>";
    }

    /**
     * Wraps the packets and the name t in the template namespace and returns the first and only
     * template.
     */
    private static Xmlmodbustemplate template(String... packets) throws XmlException {
        return ModbustemplatesDocument.Factory.parse("<modbustemplates xmlns='http://pasw.telranix.de/genericmodbus/xml'>"
            + "<modbustemplate>" + String.join("", packets) + "<name>t</name></modbustemplate></modbustemplates>")
            .getModbustemplates().getModbustemplateArray(0);
    }

    @Test
    public void separatePacketsWithDistinctValuesHaveNoErrors() throws XmlException {
        Xmlmodbustemplate template = template(packet(100, "PowerActive;L1;0;1.0;PowerActive;L2;0;1.0"),
            packet(104, "PowerActive;L3;0;1.0"));
        // The spans 100 to 103 and 104 to 105 touch without sharing a register, and no value type
        // repeats.
        assertTrue(new XmlTemplateCheck(template).checkTemplate().isEmpty());
    }

    @Test
    public void overlappingPacketsAreReported() throws XmlException {
        // The first packet covers registers 100 to 103, the second starts at 102.
        Xmlmodbustemplate template = template(packet(100, "PowerActive;L1;0;1.0;PowerActive;L2;0;1.0"),
            packet(102, "PowerActive;L3;0;1.0"));
        Set<TemplateErrorState<Xmlmodbusvaluepacket>> errors = new XmlTemplateCheck(template).checkTemplate();
        assertEquals(1, errors.size());
        TemplateErrorState<Xmlmodbusvaluepacket> error = errors.iterator().next();
        assertTrue(error instanceof TemplateOverlapError);
        assertEquals(100, error.getValuePackets().get(0).getStartregister());
        assertEquals(102, error.getValuePackets().get(1).getStartregister());
    }

    @Test
    public void aWidePacketOverlappingTwoLaterPacketsIsReportedWithBoth() throws XmlException {
        // The first packet covers registers 100 to 105, the others 102 to 103 and 104 to 105.
        Xmlmodbustemplate template = template(packet(100, "PowerActive;L1;0;1.0;PowerActive;L2;0;1.0;PowerActive;L3;0;1.0"),
            packet(102, "U_Effective;L1;0;1.0"), packet(104, "U_Effective;L2;0;1.0"));
        Set<TemplateErrorState<Xmlmodbusvaluepacket>> errors = new XmlTemplateCheck(template).checkTemplate();
        // The span 100 to 105 overlaps both 102 to 103 and 104 to 105, giving one error per pair;
        // the two later packets neither overlap each other nor share a value type.
        assertEquals(2, errors.size());
    }

    @Test
    public void valueTypeInTwoPacketsIsReported() throws XmlException {
        // The spans 100 to 101 and 200 to 201 are far apart, so the only error is the repeated
        // PowerActive L1, reported with both packets.
        Xmlmodbustemplate template = template(packet(100, "PowerActive;L1;0;1.0"), packet(200, "PowerActive;L1;0;1.0"));
        Set<TemplateErrorState<Xmlmodbusvaluepacket>> errors = new XmlTemplateCheck(template).checkTemplate();
        assertEquals(1, errors.size());
        TemplateErrorState<Xmlmodbusvaluepacket> error = errors.iterator().next();
        assertTrue(error instanceof TemplateDuplicateError);
        assertEquals(2, error.getValuePackets().size());
    }
}
