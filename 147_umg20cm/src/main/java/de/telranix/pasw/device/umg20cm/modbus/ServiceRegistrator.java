/*
 * Connects each service interface of this meter's Modbus device to its implementation through one
 * shared registrator instance. Most services are registered by class, so the device creates them
 * itself. The values service and the type-mapping service are built here with the device and
 * injected as ready instances. The values service is created, opened and injected before the
 * supported-values and type-mapping services are set up.
 */
package de.telranix.pasw.device.umg20cm.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.shared_esa_grimma.services.ClockCheckService;
import de.telranix.pasw.device.umg20cm.modbus.services.ConfigurationService;
import de.telranix.pasw.device.umg20cm.modbus.services.MinMaxService;
import de.telranix.pasw.device.umg20cm.modbus.services.ModbusValuesService;
import de.telranix.pasw.device.umg20cm.modbus.services.OnlineDataService;
import de.telranix.pasw.device.umg20cm.modbus.services.ResetValuesService;
import de.telranix.pasw.device.umg20cm.modbus.services.StorageService;
import de.telranix.pasw.device.umg20cm.modbus.services.SystemInfoService;
import de.telranix.pasw.device.umg20cm.modbus.services.TimeSetService;
import de.telranix.pasw.device.umg20cm.modbus.services.UpgradeServiceUMG20CM;

public class ServiceRegistrator implements IServiceRegistrator {

  /**
   * Created eagerly when the class loads; with the private constructor, getInstance is the only
   * way to obtain a registrator.
   */
  private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

  private ServiceRegistrator() {
  }

  @Override
  public void setUpServices(IDevice device) {
    // Registration by class only pairs interface and implementation; no service object is created
    // at this point.
    device.registerService(IOnlineDataService.class, OnlineDataService.class);
    device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
    device.registerService(ISystemInfoService.class, SystemInfoService.class);
    device.registerService(IMinMaxService.class, MinMaxService.class);
    device.registerService(ITimeSetService.class, TimeSetService.class);
    device.registerService(IConfigurationService.class, ConfigurationService.class);
    device.registerService(IStorageService.class, StorageService.class);
    device.registerService(IResetValuesService.class, ResetValuesService.class);
    device.registerService(IUpgradeService.class, UpgradeServiceUMG20CM.class);
    device.registerService(IClockCheckService.class, ClockCheckService.class);

    // The values service gets the device and is opened before injection, so the device only ever
    // holds the opened instance.
    ModbusValuesService valuesService = new ModbusValuesService(device);
    // If openService throws, the injection below and every later registration are skipped, because
    // the exception leaves setUpServices.
    valuesService.openService();
    device.injectService(IValuesService.class, valuesService);

    device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
    // Injected as an instance bound to the device rather than registered by class.
    device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
  }

  /**
   * Always returns the same instance created at class load.
   */
  public static ServiceRegistrator getInstance() {
    return INSTANCE;
  }

}
