/*
 * Installs the same services as the Ethernet connection type and only reports the direct Modbus
 * TCP connection type instead.
 */
package de.telranix.pasw.device.umg806.modbus.ethernet;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

public class ConnectionTypeModbusEthernetDirect extends ConnectionTypeModbusEthernet {

    @Override
    public IConnectionTypeDescr getConnectionType() {
        return ConnectionTypes.ModbusTCPDirect;
    }

}
