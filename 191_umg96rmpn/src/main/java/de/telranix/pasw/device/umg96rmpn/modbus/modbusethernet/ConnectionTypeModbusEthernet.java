/*
 * Describes the Modbus TCP connection for this device. It reports ModbusTCP as its connection type
 * and requests no particular socket factory. It sets up a device's services through one
 * registrator that every instance shares. That registrator combines the device-specific service
 * registrator with the generic Modbus Ethernet one, and both are fetched as singletons when the
 * class is first loaded.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg96rmpn.modbus.baseimpl.ServiceRegistrator;

import java.util.Optional;

public class ConnectionTypeModbusEthernet
   extends AbstractBaseConnTypeModbusEthernet
      implements IServiceFactory
{
   /**
    * This is the ID of the connection type the current class implements.
    */
   private static final ConnectionTypes    CONNTYPE_MODTCP       = ConnectionTypes.ModbusTCP;

   /**
    * Built once at class load and reused for every device; setupServices only forwards the device
    * to it.
    */
   private static final IServiceRegistrator SERVICE_REGISTRATOR  = new ServiceRegistratorBuilder()
                                                                    .addRegistrator(ServiceRegistrator.getInstance())
                                                                    .addRegistrator(ModbusEthernetRegistrator.getInstance())
                                                                    .build();

   @Override
   public IConnectionTypeDescr getConnectionType()
   {
      return CONNTYPE_MODTCP;
   }

   @Override
   public void setupServices(IDevice device)
   {
      SERVICE_REGISTRATOR.setUpServices(device);
   }

   @Override
   public Optional<String> getSocketFactoryType()
   {
      // An empty result means no specific socket factory type is requested for this connection.
      return Optional.empty();
   }
}
