package de.telranix.pasw.programmingcomm.modbus;

import de.telranix.pasw.programmingcomm.tools.ResourceTool;

/** enum for the protocol type for Modbus
 *****************************************************************************/
public enum ModbusProtocolType {
    /** serial modbus*/
    ModbusRS485,

    /** modbus over tcpip*/
    ModTCP;
    /**
     * type represented with a string from the resourcebundle
     * @return the protocoltype as a string
     ***************************************************************************/
    @Override
    public String toString() {
        // The resource key is built from name(); renaming a constant needs a matching bundle
        // entry.
        return ResourceTool.getResource("ModbusProgramPart.ProtocolType." + name());
    }
}
