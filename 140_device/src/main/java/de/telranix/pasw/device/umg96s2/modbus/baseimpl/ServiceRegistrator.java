/*
 * Registers the services this device type offers. For each service interface it pairs the
 * interface with one implementation class on the device passed in, ten pairs in total. Most
 * implementations come from this module's modbus services package. ValuesService comes from the
 * module's common services, and two classes come from the shared impl packages. The registrator
 * holds no state, so one eager instance reached through getInstance() can set up any number of
 * devices.
 */
package de.telranix.pasw.device.umg96s2.modbus.baseimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg96s2.commonservices.ValuesService;
import de.telranix.pasw.device.umg96s2.modbus.services.ConfigurationOverwriteService;
import de.telranix.pasw.device.umg96s2.modbus.services.ConfigurationService;
import de.telranix.pasw.device.umg96s2.modbus.services.MinMaxService;
import de.telranix.pasw.device.umg96s2.modbus.services.OnlineDataService;
import de.telranix.pasw.device.umg96s2.modbus.services.ResetValuesService;
import de.telranix.pasw.device.umg96s2.modbus.services.SystemInfoService;
import de.telranix.pasw.device.umg96s2.modbus.services.UpgradeService;

public class ServiceRegistrator implements IServiceRegistrator {

  /**
   * Built at class load. Because setUpServices keeps no fields, sharing this one instance across
   * devices is harmless.
   */
  private static final ServiceRegistrator INSTANCE= new ServiceRegistrator();

  private ServiceRegistrator() {
  }

  /**
   * Passes implementation classes, not instances, so this method creates no service objects
   * itself. Calling it twice on one device repeats every registration.
   */
  @Override
  public void setUpServices(IDevice device) {
    device.registerService(ISystemInfoService.class, SystemInfoService.class);
    device.registerService(IConfigurationService.class, ConfigurationService.class);
    device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
    // The values service is taken from the module's commonservices package, not from
    // modbus.services like its neighbours.
    device.registerService(IValuesService.class, ValuesService.class);
    // The supported-values service uses a class from the shared valuesservice impl package rather
    // than one written for this device.
    device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
    device.registerService(IOnlineDataService.class, OnlineDataService.class);
    // The online-values service also uses a shared class, from the onlinedata impl package. It is
    // registered separately from OnlineDataService, which serves IOnlineDataService.
    device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
    device.registerService(IMinMaxService.class, MinMaxService.class);
    device.registerService(IResetValuesService.class, ResetValuesService.class);

    device.registerService(IUpgradeService.class, UpgradeService.class);
  }

  /**
   * Returns the interface type, so callers depend only on IServiceRegistrator and not on this
   * class.
   */
  public static IServiceRegistrator getInstance() {
    return INSTANCE;
  }

}
