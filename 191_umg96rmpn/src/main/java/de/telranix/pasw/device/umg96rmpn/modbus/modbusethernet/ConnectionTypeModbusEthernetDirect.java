/*
 * Works like its parent Modbus TCP connection, with the same service setup and socket handling,
 * but reports ModbusTCPDirect as its connection type.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

public class ConnectionTypeModbusEthernetDirect
   extends ConnectionTypeModbusEthernet
{
   @Override
   public IConnectionTypeDescr getConnectionType()
   {
      return ConnectionTypes.ModbusTCPDirect;
   }
}
