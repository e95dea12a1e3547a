/*
 * Describes the Modbus RTU connection for this device. It offers a fixed list of five baud rates
 * and sets up a device's services through a shared registrator. That registrator joins the
 * device-specific registrator with the generic Modbus RTU one. Both static fields are built once
 * when the class loads and are shared by all instances.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.modbusrtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg96rmpn.modbus.baseimpl.ServiceRegistrator;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ConnectionTypeRTU
   extends AbstractBaseConnTypeModbusRTU
      implements IServiceFactory
{
   /**
    * Read-only wrapper around the set built by createBaudRates, shared by all instances.
    */
   private final static Set<Integer>   BAUDRATES            = Collections.unmodifiableSet(createBaudRates());
   private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
                                                                        .addRegistrator(ServiceRegistrator.getInstance())
                                                                        .addRegistrator(ModbusRTURegistrator.getInstance())
                                                                        .build();

   @Override
   public void setupServices(IDevice device)
   {
      SERVICE_REGISTRATOR.setUpServices(device);
   }

   @Override
   public Set<Integer> getSupportedBaudrates()
   {
      // Wraps the already read-only set again, so callers still cannot change it.
      return Collections.unmodifiableSet(BAUDRATES);
   }

   private static Set<Integer> createBaudRates()
   {
      // LinkedHashSet keeps insertion order, so the rates come out ascending from 9600 to 115200.
      Set<Integer> getBaudrateOptions = new LinkedHashSet<>(5);
      getBaudrateOptions.add(9600);
      getBaudrateOptions.add(19200);
      getBaudrateOptions.add(38400);
      getBaudrateOptions.add(57600);
      getBaudrateOptions.add(115200);
      return getBaudrateOptions;
   }

}
