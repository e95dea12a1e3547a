/*
 * Binds each service interface a device may ask for to the concrete class that implements it, so
 * the device can later resolve services by interface type. Callers get the single shared
 * registrator from getInstance and pass a device to setUpServices, which makes twelve
 * registerService calls in a fixed order. The registrator keeps no state of its own between calls.
 */
package de.telranix.pasw.device.umg507.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg507.services.BaseSystemInfoService;
import de.telranix.pasw.device.umg507.services.ConfigurationService;
import de.telranix.pasw.device.umg507.services.MinMaxService;
import de.telranix.pasw.device.umg507.services.StoreDeviceIdentityService;

/**
 * Service Registrator
 */
public class ServiceRegistrator implements IServiceRegistrator {

    /**
     * Singleton
     */
    private static final de.telranix.pasw.device.umg507.modbus.ServiceRegistrator INSTANCE = new de.telranix.pasw.device.umg507.modbus.ServiceRegistrator();

    /**
     * Private constructor to avoid instantiation
     */
    private ServiceRegistrator() {
    }

    /**
     * Nothing here guards against repeat calls, so each call issues all twelve registrations on
     * the given device again.
     */
    @Override
    public void setUpServices(IDevice device) {
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        // SystemInfoService is registered under two keys, ISystemInfoService and
        // BaseSystemInfoService, so a lookup by either type maps to the same implementation class.
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(BaseSystemInfoService.class, SystemInfoService.class);
        // StorageService, OnlineDataService, TimeSetService, ValuesService and ResetValuesService
        // have no import, so Java resolves them from this same modbus package rather than the
        // services package used by the imported implementations.
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
    }

    /**
     * Getter
     *
     * @return the singleton instance
     */
    public static ServiceRegistrator getInstance() {
        // INSTANCE is created once during class initialization and the constructor is private, so
        // every call returns that same object.
        return INSTANCE;
    }

}
