package de.telranix.pasw.device.core.modbusprofile.profilecheck;

import de.telranix.pasw.device.core.modbusprofile.profile.IValuePacketIdent;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValueList;
import de.telranix.pasw.device.core.modbusprofile.profile.ValuePacketIdent;
import de.telranix.pasw.device.core.modbusprofile.profile.ValuePacketTools;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Checks a modbus profile as stored in XML for basic errors: the value packets of the template are
 * converted to {@link RegisterValueList}s, checked by {@link TemplateCheck}, and the error states
 * found are given back with the XML value packets they came from.
 */
public class XmlTemplateCheck {

    private static final IValuePacketIdent<Xmlmodbusvaluepacket> PACKETIDENT = new ValuePacketIdent();

    /**
     * The template to check
     */
    private final Xmlmodbustemplate m_Template;

    /**
     * Constructor
     *
     * @param template The template whose value packets are checked
     */
    public XmlTemplateCheck(Xmlmodbustemplate template) {
        m_Template = template;
    }

    /**
     * Do the actual check
     *
     * @return The errors found, each naming the XML value packets involved
     */
    public Set<TemplateErrorState<Xmlmodbusvaluepacket>> checkTemplate() {
        // Keyed by identity: two packets with equal values are different packets of the template.
        final Map<RegisterValueList, Xmlmodbusvaluepacket> packetByValueList = new IdentityHashMap<>();
        final List<RegisterValueList> valueLists = new ArrayList<>();
        for (Xmlmodbusvaluepacket valuePacket : m_Template.getModbusvaluepacketsArray()) {
            final RegisterValueList valueList = ValuePacketTools.getValueList(valuePacket);
            packetByValueList.put(valueList, valuePacket);
            valueLists.add(valueList);
        }
        return new TemplateCheck(valueLists).checkTemplate().stream()
                .map(errorState -> errorState.cloneWithXmlmodbusvaluepacket(packetByValueList::get, PACKETIDENT))
                .collect(Collectors.toSet());
    }
}
