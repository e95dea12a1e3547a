/*
 * Wires up the services of this device type. A single shared registrator maps each service
 * interface to the class the device should use for it, then injects one ready-made type-mapping
 * instance. Most bindings point at classes in this package, including the REST service that other
 * services reach through the device. The online-values and supported-values interfaces are bound
 * to classes from a common implementation package instead.
 */
package de.telranix.pasw.device.pqa.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IRESTService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;

/**
 * The ServiceRegistrator is responsible for the device services.
 */
public class ServiceRegistrator implements IServiceRegistrator
{
    //****************************************************************************
    // Member Data
    //****************************************************************************

    private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

    //****************************************************************************
    // Ctor
    //****************************************************************************

    private ServiceRegistrator()
    {
        //nothing to do here
    }

    //****************************************************************************
    // Interface Implementation - IServiceRegistrator
    //****************************************************************************

    /**
     * Get the instance of the ServiceRegistrator.
     *
     * @return the instance of the ServiceRegistrator
     */
    public static ServiceRegistrator getInstance()
    {
        // The instance is created eagerly when the class loads and the constructor is private, so
        // every caller gets the same object.
        return INSTANCE;
    }

    /**
     * Set up and inject the services of the given device.<br>
     *
     * @param device The device to which to set up the services
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setUpServices(IDevice device)
    {
      //IDevice interface
      device.registerService(ISystemInfoService.class, SystemInfoService.class);
      // Each call hands the device a class rather than an object, unlike the injectService call at
      // the end, which passes an instance built here with this device.
      device.registerService(IValuesService.class, ValuesService.class);
      device.registerService(IOnlineDataService.class, OnlineDataService.class);
      device.registerService(IMinMaxService.class, MinMaxService.class);
      // Reading and overwriting configuration are registered under separate interfaces, so either
      // binding can be replaced without touching the other.
      device.registerService(IConfigurationService.class, ConfigurationService.class);
      device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
      device.registerService(IUpgradeService.class, UpgradeService.class);
      //internal interfaces
      device.registerService(IRESTService.class, RESTService.class);
      // These two bindings use classes from the common implementation package rather than from
      // this one.
      device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
      device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
      // ResetValuesService fetches IRESTService from the same device, so its reset posts go
      // through the RESTService bound just above; changing that binding changes how resets are
      // sent.
      device.registerService(IResetValuesService.class, ResetValuesService.class);


      //Provide the default ITypeMappingService
      device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
    }
}
