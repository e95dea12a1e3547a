/*
 * A Modbus Ethernet connection type that differs from its parent only by reporting ModbusTCPDirect
 * as its connection type.
 */
package de.telranix.pasw.device.umg96pamid.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

public class ConnectionTypeModbusEthernetDirect extends ConnectionTypeModbusEthernet {
  
  public ConnectionTypeModbusEthernetDirect(final boolean exposeModuleSelection) {
    super(exposeModuleSelection);
  }

  @Override
  public IConnectionTypeDescr getConnectionType() {
    return ConnectionTypes.ModbusTCPDirect;
  }
  
}
