/*
 * Collects the register values of every value packet in a wrapped template into one list, packet
 * by packet in the template's order.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.valuemap;

import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValue;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.online.ValueListTools;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RegisterValueListTools
{
    private RegisterValueListTools()
    {
    }

    public static List<RegisterValue> getRegisterValues(final ITemplateWrapper templateWrapper)
    {
        final List<RegisterValue> result = new ArrayList<>();
        for (final Xmlmodbusvaluepacket modbuspacket : templateWrapper.getTemplate().getModbusvaluepacketsArray())
        {
            final List<RegisterValue> valuelist = ValueListTools.createValueListIndexed(modbuspacket);
            // No filtering happens here, so whatever ValueListTools returns for a packet is kept,
            // duplicates included.
            result.addAll(valuelist);
        }
        // Either result is unmodifiable, and an empty one is the shared empty list.
        return result.isEmpty() ? Collections.emptyList() : Collections.unmodifiableList(result);
    }
}
