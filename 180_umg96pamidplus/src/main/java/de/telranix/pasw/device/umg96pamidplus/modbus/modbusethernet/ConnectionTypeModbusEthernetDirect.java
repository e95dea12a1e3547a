/*
 * Reports the ModbusTCPDirect connection type and otherwise reuses its parent's password, module
 * selection, validation and services unchanged.
 */
package de.telranix.pasw.device.umg96pamidplus.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

public class ConnectionTypeModbusEthernetDirect extends ConnectionTypeModbusEthernet
{

   public ConnectionTypeModbusEthernetDirect( boolean exposeModuleSelection )
   {
      super( exposeModuleSelection );
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IConnectionTypeDescr getConnectionType()
   {
      return ConnectionTypes.ModbusTCPDirect;
   }

}
