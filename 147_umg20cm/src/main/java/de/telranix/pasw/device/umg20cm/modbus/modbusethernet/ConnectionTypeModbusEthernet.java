/*
 * Gives the UMG20CM device its Modbus-over-Ethernet connection type. One shared registrator sets
 * up the device's services, a copy keeps only the connection string, and no socket factory type is
 * named.
 */
package de.telranix.pasw.device.umg20cm.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg20cm.modbus.ServiceRegistrator;
import de.telranix.pasw.device.umg20cm.modbus.declaration.IConnectionTypeModbusUMG20CM;

import java.util.Optional;

public class ConnectionTypeModbusEthernet
  extends AbstractBaseConnTypeModbusEthernet
  implements IConnectionTypeModbusUMG20CM, IServiceFactory
{
  /**
   * Built once for all instances from the UMG20CM registrator, added first, and the Modbus
   * Ethernet registrator, added second.
   */
  private static final IServiceRegistrator SERVICE_REGISTRATOR =
    new ServiceRegistratorBuilder()
      .addRegistrator(ServiceRegistrator.getInstance())
      .addRegistrator(ModbusEthernetRegistrator.getInstance())
      .build();


  public void setupServices(IDevice device)
  {
    // Every instance hands the device to the same static registrator, so the services set up do
    // not depend on this instance's connection string.
    SERVICE_REGISTRATOR.setUpServices(device);
  }


  @Override
  public IConnectionTypeBaseModbus createCopy()
  {
    // Only the connection string moves to the new instance; the copy gets its services from the
    // same static registrator.
    final ConnectionTypeModbusEthernet result = new ConnectionTypeModbusEthernet();
    result.setConnectionString(this.getConnectionString());
    return result;
  }


  public Optional<String> getSocketFactoryType()
  {
    // Always empty, so no socket factory type is named for this connection.
    return Optional.empty();
  }
}
