/*
 * Sets up the services of a device reached over Modbus RTU by running a shared registrator and an
 * RTU registrator, then binding this package's Modbus configuration service.
 */
package de.telranix.pasw.device.umg806lp.modbus.rtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg806.modbus.base.ServiceRegistrator;
import de.telranix.pasw.device.umg806lp.modbus.services.ConfigurationServiceModbus;

public class ConnectionTypeRTU extends de.telranix.pasw.device.umg806.modbus.rtu.ConnectionTypeRTU {
  /**
   * Built once when the class loads, with the two registrators added in this order.
   */
  private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
      .addRegistrator(ServiceRegistrator.getInstance())
      .addRegistrator(ModbusRTURegistrator.getInstance()).build();

  public ConnectionTypeRTU() {}

  @Override
  public void setupServices(final IDevice device) {
    // The parent's setupServices is not called here, and the configuration service binding is made
    // only after the combined registrator has run.
    SERVICE_REGISTRATOR.setUpServices(device);
    device.registerService(IConfigurationService.class, ConfigurationServiceModbus.class);
  }

}
