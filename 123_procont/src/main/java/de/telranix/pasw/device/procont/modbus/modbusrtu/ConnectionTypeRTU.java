/*
 * Modbus RTU connection type that sets up device services the same way as the Ethernet variant,
 * but combines the module's registrator with the RTU registrator. It also advertises a fixed set
 * of five serial baud rates, which are filled in once by the static block.
 */
package de.telranix.pasw.device.procont.modbus.modbusrtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.procont.modbus.base.ServiceRegistrator;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory
{
  private static final Set<Integer> BAUDRATES;

  /**
   * One instance, shared class-wide, with the module registrator added before the RTU one.
   */
  private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
      .addRegistrator(ServiceRegistrator.getInstance()).addRegistrator(ModbusRTURegistrator.getInstance()).build();

  static
  {
    // LinkedHashSet keeps insertion order, so iteration yields the rates ascending from 9600 to
    // 115200. The capacity of 5 matches the entry count.
    Set<Integer> baudRates = new LinkedHashSet<>(5);
    baudRates.add(9600);
    baudRates.add(19200);
    baudRates.add(38400);
    baudRates.add(57600);
    baudRates.add(115200);
    // The unmodifiable view makes add or remove calls by callers throw
    // UnsupportedOperationException, so the shared set cannot change.
    BAUDRATES = Collections.unmodifiableSet(baudRates);
  }

  @Override
  public void setupServices(IDevice device)
  {
    SERVICE_REGISTRATOR.setUpServices(device);
  }

  @Override
  public Set<Integer> getSupportedBaudrates()
  {
    // Returns the same shared set on every call rather than a fresh copy.
    return BAUDRATES;
  }
}
