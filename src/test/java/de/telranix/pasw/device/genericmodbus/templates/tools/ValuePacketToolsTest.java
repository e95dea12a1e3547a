package de.telranix.pasw.device.genericmodbus.templates.tools;

import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The template editor and the assign dialog read a packet's value list through the older tools,
 * while the template data writes it in the current format (version 2: seven fields per value).
 */
public class ValuePacketToolsTest {

    /** A packet with the voltages L1 (scaling 1) and L2 (scaling 0.5) in a version 2 value list. */
    private static Xmlmodbusvaluepacket version2Packet() {
        final Xmlmodbusvaluepacket packet = Xmlmodbusvaluepacket.Factory.newInstance();
        final Xmlmodbusvaluelist list = packet.addNewModbusvalues();
        list.setVersion(2);
        list.setStringValue("U_Effective;L1;0;1.0;;;;U_Effective;L2;0;0.5;;;");
        return packet;
    }

    @Test
    public void readsEachValueOfAVersion2List() {
        final List<RegisterValue> values = ValuePacketTools.getValueList(version2Packet());

        assertEquals(2, values.size());
        assertEquals("L2", values.get(1).getValueType().getType().name());
        assertEquals(0.5f, values.get(1).getScaling(), 0f);
    }

    @Test
    public void readingTheSameListTwiceGivesEqualValues() {
        final Xmlmodbusvaluepacket packet = version2Packet();
        // an unchanged packet must not look changed, so each value equals its own copy
        assertEquals(ValuePacketTools.getValueList(packet), ValuePacketTools.getValueList(packet));
    }
}
