/*
 * Singleton that registers the generic Modbus service implementations on a device, one class per
 * service interface. It lists the same seven pairs as ConnectionTypeModbus.setupServices, but it
 * has no hook for a subclass to add further services.
 */
package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.modbusext.services.IConfigureModbusTemplateService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.genericmodbus.services.ConfigurationService;
import de.telranix.pasw.device.genericmodbus.services.ConfigureModbusTemplateService;
import de.telranix.pasw.device.genericmodbus.services.SystemInfoService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;

/**
 * Registers all services within a given device
 */
public class ServiceRegistrator implements IServiceRegistrator {

  /**
   * Created eagerly when the class loads; the private constructor leaves getInstance as the only
   * way to obtain it.
   */
  private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

  private ServiceRegistrator() {
  }

  public static ServiceRegistrator getInstance() {
    return INSTANCE;
  }

  @Override
  public void setUpServices(IDevice device) {
    // Only classes are passed, so the device builds the services itself; the shown
    // OnlineDataService, ValuesService and GlobalValuesService each take a single IDevice in their
    // constructor.
    device.registerService(IConfigurationService.class, ConfigurationService.class);
    device.registerService(IConfigureModbusTemplateService.class, ConfigureModbusTemplateService.class);
    device.registerService(IOnlineDataService.class, OnlineDataService.class);
    device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
    device.registerService(IValuesService.class, ValuesService.class);
    device.registerService(ISystemInfoService.class, SystemInfoService.class);
    device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
  }
}
