package de.telranix.pasw.device.umg804.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

/**
 * Variant of ModbusETHERNET. The only difference is the
 * connection type identification.
 */
public class ConnectionTypeModbusEthernetDirect extends ConnectionTypeModbusEthernet {

    @Override
    public IConnectionTypeDescr getConnectionType() {
        // This is the only override; connection string, validation and services are inherited
        // unchanged.
        return ConnectionTypes.ModbusTCPDirect;
    }

}
