/*
 * Static helpers create, copy, compare, save and check XmlBeans modbus templates, and hand the
 * work on each packet to ValuePacketTools. Copying covers only the version, the name and the
 * ordered value packets, and comparing covers only the name and the packets.
 */
package de.telranix.pasw.device.genericmodbus.templates.tools;

import de.telranix.pasw.device.core.modbusprofile.profile.ValuePacketTools;
import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.apache.xmlbeans.XmlOptions;

/**
 * general functions for handling the {@link Xmlmodbustemplate} objects.
 *
 */
public final class TemplateTools {

    private TemplateTools() {
        //this is an utility class, no instances allowed
    }
    
    public static Xmlmodbustemplate createNewTemplate() {
        return Xmlmodbustemplate.Factory.newInstance();
    }

    /**
     * The source must be non-null, because copyTemplate reads from it; the result is a new
     * instance filled by copyTemplate.
     */
    public static Xmlmodbustemplate createTemplateCopy(Xmlmodbustemplate srcTemplate) {
        Xmlmodbustemplate result = Xmlmodbustemplate.Factory.newInstance();
        copyTemplate(srcTemplate, result);
        return result;
    }

    /**
     * Each packet is copied through createValuePacketCopy, and the new array replaces every packet
     * the destination held, so a destination with 5 packets and a source with 2 ends up with 2.
     */
    public static void copyTemplate(Xmlmodbustemplate srcTemplate, Xmlmodbustemplate destTemplate) {
        destTemplate.setVersion(srcTemplate.getVersion());
        destTemplate.setName(srcTemplate.getName());
       
        Xmlmodbusvaluepacket[] srcvaluepackets = srcTemplate.getModbusvaluepacketsArray();
        Xmlmodbusvaluepacket[] destvaluepackets = new Xmlmodbusvaluepacket[srcvaluepackets.length];
        for (int i = 0; i < srcvaluepackets.length; i++) {
            Xmlmodbusvaluepacket srcvaluepacket = srcvaluepackets[i];
            Xmlmodbusvaluepacket destvaluepacket = ValuePacketTools.createValuePacketCopy(srcvaluepacket);
            destvaluepackets[i] = destvaluepacket;
        }
        destTemplate.setModbusvaluepacketsArray(destvaluepackets);

    }

    /**
     * Names are compared null-safely and the version is not compared; since &= does not
     * short-circuit, the packet check runs even when the names differ.
     */
    public static boolean checkProfilesEqual(Xmlmodbustemplate profile1, Xmlmodbustemplate profile2) {
        boolean result = Objects.equals(profile1.getName(), profile2.getName());
        result &= checkProfileContentEqual(profile1, profile2);
        return result;
    }

   /**
     * Returns true if the value packets of the two given templates are equal.
     * All other fields are ignored.
     */
    private static boolean checkProfileContentEqual(Xmlmodbustemplate profile1, Xmlmodbustemplate profile2) {
        // Differing counts give false at once, so the loop never indexes past the shorter array.
        // Equal counts are compared by position, so the same packets in another order are not
        // reported as equal.
        boolean result = profile1.sizeOfModbusvaluepacketsArray() == profile2.sizeOfModbusvaluepacketsArray();
        if (result) {
            Xmlmodbusvaluepacket[] valuePackets1 = profile1.getModbusvaluepacketsArray();
            Xmlmodbusvaluepacket[] valuePackets2 = profile2.getModbusvaluepacketsArray();

            for (int i = 0; i < valuePackets1.length; i++) {
                result &= ValuePacketTools.checkPacketsEqual(valuePackets1[i], valuePackets2[i]);
            }
        }
        return result;
    }

    public static void exportTemplate(File selectedFile, Xmlmodbustemplate savetemplate) throws IOException {
        XmlOptions xmlOptions = new XmlOptions();
        // The file is written indented, and an IOException from save reaches the caller.
        xmlOptions.setSavePrettyPrint();
        savetemplate.save(selectedFile, xmlOptions);
    }

    /**
     * Each packet's value list is built only to see whether it throws, and the list itself is
     * discarded. Every failing packet adds one localized line and the loop goes on, so all
     * failures are gathered; the error list is not cleared here.
     */
    public static void checkTemplate(Xmlmodbustemplate result, List<String> errorlist) {
    Xmlmodbusvaluepacket[] valuepackets = result.getModbusvaluepacketsArray();
    for (int i = 0; i < valuepackets.length; i++) {
        try {
            ValuePacketTools.getValueList(valuepackets[i]);
        } catch (IllegalArgumentException exc) {
            String msg = ResourceTool.getResource("ImportTemplate.ErrorInValueList");
            errorlist.add(msg + " : " + exc.getLocalizedMessage());
        }
    }
}
}
