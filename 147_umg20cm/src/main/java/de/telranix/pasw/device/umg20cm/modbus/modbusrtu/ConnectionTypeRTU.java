/*
 * Gives the UMG20CM device its Modbus RTU connection type. It is the serial counterpart of the
 * Ethernet type: a shared registrator sets up services, a copy keeps only the connection string,
 * and a fixed, ordered set of baud rates is offered.
 */
package de.telranix.pasw.device.umg20cm.modbus.modbusrtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg20cm.modbus.ServiceRegistrator;
import de.telranix.pasw.device.umg20cm.modbus.declaration.IConnectionTypeModbusUMG20CM;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ConnectionTypeRTU
  extends AbstractBaseConnTypeModbusRTU
  implements IConnectionTypeModbusUMG20CM, IServiceFactory
{
  /**
   * Final but assigned in the static block below, which fills the set before wrapping it.
   */
  private static final Set<Integer> BAUDRATES;

  /**
   * Built from the UMG20CM registrator first and the Modbus RTU registrator second.
   */
  private static final IServiceRegistrator SERVICE_REGISTRATOR =
      new ServiceRegistratorBuilder()
        .addRegistrator(ServiceRegistrator.getInstance())
        .addRegistrator(ModbusRTURegistrator.getInstance())
        .build();


  static
  {
    // A LinkedHashSet keeps insertion order, so callers iterate the rates from 9600 up to 115200.
    final Set<Integer> baudrates = new LinkedHashSet<>(5);
    baudrates.add(9600);
    baudrates.add(19200);
    baudrates.add(38400);
    baudrates.add(57600);
    baudrates.add(115200);

    // Wrapped as read-only, so later changes to the set throw UnsupportedOperationException.
    BAUDRATES = Collections.unmodifiableSet(baudrates);
  }


  public void setupServices(IDevice device)
  {
    SERVICE_REGISTRATOR.setUpServices(device);
  }


  public Set<Integer> getSupportedBaudrates()
  {
    // Wraps the already read-only set again; callers still get the five rates in ascending order.
    return Collections.unmodifiableSet(BAUDRATES);
  }


  @Override
  public IConnectionTypeBaseModbus createCopy()
  {
    // Only the connection string is carried over to the copy.
    final ConnectionTypeRTU result = new ConnectionTypeRTU();
    result.setConnectionString(this.getConnectionString());
    return result;
  }
}
