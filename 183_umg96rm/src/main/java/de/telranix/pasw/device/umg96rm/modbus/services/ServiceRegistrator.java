/*
 * Single shared registrator that binds each service interface of the device to an implementation.
 * Most entries pass an implementation class to registerService; the values service alone is built,
 * opened and handed over as a ready instance through injectService. Two interfaces are bound to
 * dummy implementations from the shared impl package, and one service is keyed by its own concrete
 * class.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg96rm.service.configuration.ConfigurationOverwriteService;
import de.telranix.pasw.device.umg96rm.services.IUMG96RMValuesService;

/**
 * Registers the services of the device impl.
 */
public class ServiceRegistrator implements IServiceRegistrator {

    /** Singleton instance of the service. */
    private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

    /**
     * "Private" constructor for the singleton.
     */
    private ServiceRegistrator() {
        // dummy
    }
    
    /**
     * The static factory.
     */
    public static ServiceRegistrator getInstance() {
        // The same instance is returned on every call; the class holds no state besides this
        // constant, so sharing it is harmless.
        return INSTANCE;
    }

    @Override
    public void setUpServices(IDevice device) {

        // Passing a class rather than an instance leaves construction to the device; the
        // implementation classes whose code is shown here take the IDevice in their constructor.
        device.registerService(IConfigurationService.class,         ConfigurationService.class);
        device.registerService(ISystemInfoService.class,            SystemInfoService.class);
        device.registerService(IOnlineDataService.class,            OnlineDataService.class);
        // Online values get a dummy implementation, while online data and phasors use services
        // specific to this device.
        device.registerService(IOnlineValuesService.class,          DummyOnlineValuesService.class);
        device.registerService(IOnlinePhasorService.class,          OnlinePhasorService.class);
        device.registerService(IMinMaxService.class,                MinMaxService.class);
        // The device-specific values interface is bound here; the generic IValuesService is bound
        // separately below to an already opened instance.
        device.registerService(IUMG96RMValuesService.class,         ModbusValuesService.class);
        device.registerService(IResetValuesService.class,           ResetValuesService.class);       
        device.registerService(ITimeSetService.class,               TimeSetService.class);
        device.registerService(IClockCheckService.class,            ClockCheckService.class);
        device.registerService(IStorageService.class,               StorageService.class);
        device.registerService(IGlobalValuesService.class,          GlobalValuesService.class);
        // The concrete class serves as its own key, so callers must look this service up by
        // GlobalValuesReadService rather than by an interface.
        device.registerService(GlobalValuesReadService.class,       GlobalValuesReadService.class);
        // ValuesService is built directly with the device instead of being registered by class.
        ValuesService valuesService = new ValuesService(device);
        // The service is opened before injection, so the device receives an instance that is
        // already open.
        valuesService.openService();
        device.injectService(IValuesService.class, valuesService);
        // Supported values are answered by a dummy implementation.
        device.registerService(ISupportedValuesService.class,       DummySupportedValuesService.class);
        device.registerService(IStoreDeviceIdentityService.class,   StoreDeviceIdentityService.class);
        // The overwrite service comes from the configuration package rather than from this one.
        device.registerService(IConfigurationOverwriteService.class,  ConfigurationOverwriteService.class); // service for overwrite registers
    }
}
