/*
 * Supplies the service bindings for this connection type: setupServices registers four service
 * interfaces on the given device, each mapped to an implementation class from this plugin's modbus
 * and services packages.
 */
package de.telranix.pasw.device.genericmodbus.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.modbusext.services.IConfigureModbusTemplateService;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.genericmodbus.modbus.GlobalValuesService;
import de.telranix.pasw.device.genericmodbus.modbus.ValuesService;
import de.telranix.pasw.device.genericmodbus.services.ConfigurationService;
import de.telranix.pasw.device.genericmodbus.services.ConfigureModbusTemplateService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;

/**
 * Adds the IServiceFactory role to the inherited connection-type base class, so the connection
 * type also chooses which implementation classes serve a device.
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory
{

  /**
   * Passes classes rather than instances, so this method creates no service objects itself; the
   * device receives one interface-to-implementation pair per call.
   */
  @Override
  public void setupServices(IDevice device)
  {
    // Config service supports reading/writing of application configuration
    device.registerService(IConfigurationService.class, ConfigurationService.class);

    // ConfigureModbusService is needed for configuring the modbus registers
    device.registerService(IConfigureModbusTemplateService.class, ConfigureModbusTemplateService.class);

    // ValuesService provides measurement values from the device
    device.registerService(IValuesService.class, ValuesService.class);

    // GlobalValuesService allows access to values of multiple devices
    device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
  }
}
