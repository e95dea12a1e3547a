/*
 * Defines the Modbus RTU connection type for this device family. One static registrator, built
 * from the generic RTU registrator and the device-specific one, sets up services on each device
 * passed to setupServices, and a fixed, read-only set of four baud rates is returned as the
 * supported ones. Both fields are static, so all instances share them.
 */
package de.telranix.pasw.device.prodata.modbus.modbusrtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.prodata.modbus.ModbusServiceRegistratorProdata;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ConnectionTypeRTU
    extends AbstractBaseConnTypeModbusRTU
    implements IServiceFactory
{
  /**
   * The Baudrates supported
   */
  private static final Set<Integer> BAUDRATES;

  /**
   * The service registrator which will setup the services for the device
   */
  private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
      .addRegistrator(ModbusRTURegistrator.getInstance())
      .addRegistrator(ModbusServiceRegistratorProdata.getInstance()).build();

  static
  {
    // A LinkedHashSet keeps insertion order, so callers iterating the rates see them ascending
    // from 9600 to 115200.
    final Set<Integer> baudRates = new LinkedHashSet<>();
    baudRates.add(9600);
    baudRates.add(19200);
    baudRates.add(38400);
    baudRates.add(115200);
    // The wrapper makes add or remove on the returned set throw UnsupportedOperationException.
    BAUDRATES = Collections.unmodifiableSet(baudRates);
  }

  @Override
  public void setupServices(final IDevice device)
  {
    SERVICE_REGISTRATOR.setUpServices(device);
  }

  /**
   * Returns the supported baudrates
   *
   * @return The supported baudrates as an immutable Set
   */
  @Override
  public Set<Integer> getSupportedBaudrates()
  {
    // Every call returns the same shared set rather than a new one.
    return BAUDRATES;
  }
}
