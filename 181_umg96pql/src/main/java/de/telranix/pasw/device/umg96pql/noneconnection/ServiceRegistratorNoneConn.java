/*
 * Binds each service interface the device needs while it has no live connection to an
 * implementation class, registering six interface-to-class pairs on the given device.
 */
package de.telranix.pasw.device.umg96pql.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolverService;
import de.telranix.pasw.device.umg96pql.commonservices.ValueMapResolverServiceUMG96PQL;
import de.telranix.pasw.device.umg96pql.noneconnection.services.ConfigurationService;
import de.telranix.pasw.device.umg96pql.noneconnection.services.DeviceFeatureInfoService;
import de.telranix.pasw.device.umg96pql.noneconnection.services.DeviceModuleProviderNoneConnectionService;
import de.telranix.pasw.device.umg96pql.noneconnection.services.ValuesService;
import de.telranix.pasw.device.umg96pql.services.declaration.IDeviceFeatureInfoService;

/**
 * Holds no state; ConnectionTypeNone keeps one shared instance and calls it from setupServices.
 */
public class ServiceRegistratorNoneConn implements IServiceRegistrator {

  /**
   * Registriert die Services des Verbindungstyps beim Device.
   */
  @Override
  public void setUpServices(final IDevice device) {
    device.registerService(IValuesService.class, ValuesService.class);
    // The value map resolver is the device's common implementation, unlike the values,
    // configuration, module provider and feature info services, which come from this connection
    // type's services package.
    device.registerService(IValueMapResolverService.class, ValueMapResolverServiceUMG96PQL.class);
    // Supported values are answered by a dummy implementation from the shared impl package.
    device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
    device.registerService(IConfigurationService.class, ConfigurationService.class);
    device.registerService(IDeviceModuleProviderService.class, DeviceModuleProviderNoneConnectionService.class);
    device.registerService(IDeviceFeatureInfoService.class, DeviceFeatureInfoService.class);
  }
}
