/*
 * Names the two protocol variants, each shown through a localized label keyed by its name.
 */
package de.telranix.pasw.programmingmodbus.modbus;

import de.telranix.pasw.programmingmodbus.tools.ResourceTool;

public enum ModbusProtocolType {
ModbusRS485,
ModTCP;

@Override
public String toString() {
    return ResourceTool.getResource("ModbusProgramPart.ProtocolType." + this.name());
}

}
