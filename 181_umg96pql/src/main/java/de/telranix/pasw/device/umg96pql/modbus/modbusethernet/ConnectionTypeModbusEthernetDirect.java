package de.telranix.pasw.device.umg96pql.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

/**
 * this is the connection type for modbus over ethernet with direct-connection
 */
public class ConnectionTypeModbusEthernetDirect extends ConnectionTypeModbusEthernet {

  /**
   * Same parameters and services as the default Modbus/TCP type; only the reported connection type
   * differs.
   */
  @Override
  public IConnectionTypeDescr getConnectionType() {
    return ConnectionTypes.ModbusTCPDirect;
  }
}
