/*
 * Modbus Ethernet connection type that reports ModbusTCPDirect and otherwise inherits all service
 * setup.
 */
package de.telranix.pasw.device.prodata2.modbus.modbusethernet;

import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

public class ConnectionTypeTCP extends ConnectionTypeModbusEthernet {

    @Override
    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.ModbusTCPDirect;
    }
}
