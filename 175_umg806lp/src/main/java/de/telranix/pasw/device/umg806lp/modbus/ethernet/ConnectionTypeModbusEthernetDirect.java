/*
 * Direct Modbus TCP variant with the same service setup as ConnectionTypeModbusEthernet; only the
 * connection type descriptor differs.
 */
package de.telranix.pasw.device.umg806lp.modbus.ethernet;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

/**
 * Connection Type für direkte Verbindungen
 *
 */
public class ConnectionTypeModbusEthernetDirect extends ConnectionTypeModbusEthernet {
    
    @Override
    public IConnectionTypeDescr getConnectionType() {
        return ConnectionTypes.ModbusTCPDirect;
    }
}
