/*
 * Builds identifying text for an XML value packet in the same format RegisterValueListIdent uses
 * for register lists.
 */
package de.telranix.pasw.device.core.modbusprofile.profile;

import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

public class ValuePacketIdent implements IValuePacketIdent<Xmlmodbusvaluepacket>
{
    @Override
    public String getIDString(Xmlmodbusvaluepacket vPacket)
    {
        // The function code, start register and register count are taken exactly as stored in the
        // packet; nothing is recomputed from its values.
        return String.format("[fc=%d , reg=%d , count=%d]", 
                                vPacket.getModbusfunctioncode(),
                                vPacket.getStartregister(), 
                                vPacket.getRegistercount());
    }

}
