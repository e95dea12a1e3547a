/*
 * Modbus-over-Ethernet connection type whose service setup is handed to one class-wide
 * registrator, built from this module's own registrator and the generic Modbus Ethernet
 * registrator. It reports no socket factory type.
 */
package de.telranix.pasw.device.procont.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.procont.modbus.base.ServiceRegistrator;

import java.util.Optional;

public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory
{
  /**
   * Built once when the class loads and shared by every instance. The module's registrator is
   * added to the builder first, then the Modbus Ethernet one.
   */
  private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
          .addRegistrator(ServiceRegistrator.getInstance())
          .addRegistrator(ModbusEthernetRegistrator.getInstance())
          .build();

  @Override
  public void setupServices(IDevice device)
  {
    // Delegates wholly to the shared registrator, since instances hold no state of their own.
    SERVICE_REGISTRATOR.setUpServices(device);
  }

  @Override
  public Optional<String> getSocketFactoryType()
  {
    // An empty Optional means this connection type names no socket factory type.
    return Optional.empty();
  }
}
