package de.telranix.pasw.device.prodata.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.prodata.modbus.ModbusServiceRegistratorProdata;

import java.util.Optional;

/**
 * The Connection Type Modbus Tcp
 */
public class ConnectionTypeModbusEthernet
    extends AbstractBaseConnTypeModbusEthernet
    implements IServiceFactory
{

  /**
   * The service registrator which will setup the services for the device
   */
  private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
      .addRegistrator(ModbusEthernetRegistrator.getInstance())
      .addRegistrator(ModbusServiceRegistratorProdata.getInstance()).build();

  /**
   * All instances share one registrator. It sets up the generic Modbus Ethernet services first,
   * then the Prodata ones.
   */
  @Override
  public void setupServices(final IDevice device)
  {
    SERVICE_REGISTRATOR.setUpServices(device);
  }

  /**
   * Provides the socket factory type to use. This might be empty if no factory should be used.
   *
   * @return {@link Optional} of the server socket factory to use
   */
  @Override
  public Optional<String> getSocketFactoryType()
  {
    // Always empty, so this connection type never applies a socket factory.
    return Optional.empty();
  }
}
