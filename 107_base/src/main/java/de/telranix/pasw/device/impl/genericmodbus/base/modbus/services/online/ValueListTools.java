/*
 * Builds the register value list for an XML value packet, with Modbus addresses computed from the
 * packet's start register.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.online;

import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValueList;
import de.telranix.pasw.device.core.modbusprofile.profile.ValuePacketTools;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

public final class ValueListTools
{
    private ValueListTools()
    {
    }

    public static RegisterValueList createValueListIndexed(Xmlmodbusvaluepacket modbuspacket)
    {
        int modbusaddress = modbuspacket.getStartregister();
        RegisterValueList valuelist = ValuePacketTools.getValueList(modbuspacket);
        // Addresses are computed from the start register for the list's own Modbus function.
        ValuePacketTools.calcModbusAddresses(modbusaddress, valuelist.getModbusFunction(), valuelist);
        return valuelist;
    }
}
