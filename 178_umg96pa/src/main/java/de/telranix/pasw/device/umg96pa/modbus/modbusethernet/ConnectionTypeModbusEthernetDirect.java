/*
 * Behaves exactly like the Modbus Ethernet connection type, including module selection and
 * connection string handling, but reports ModbusTCPDirect as its connection type.
 */
package de.telranix.pasw.device.umg96pa.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

public class ConnectionTypeModbusEthernetDirect extends
        ConnectionTypeModbusEthernet {

    @Override
    public IConnectionTypeDescr getConnectionType() {
        return ConnectionTypes.ModbusTCPDirect;
    }

}
