/*
 * Direct variant of the Ethernet Modbus connection type that inherits service setup and socket
 * factory handling unchanged and only reports a different connection type descriptor.
 */
package de.telranix.pasw.device.umg806.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

public class ConnectionTypeModbusEthernetDirect extends ConnectionTypeModbusEthernet {
    
    @Override
    public IConnectionTypeDescr getConnectionType() {
        // Reporting ModbusTCPDirect is the only thing that separates this class from its parent.
        return ConnectionTypes.ModbusTCPDirect;
    }
}
