/*
 * Binds this device's service interfaces to their implementations on an IDevice. A single shared
 * instance is reached through getInstance, and setUpServices registers each interface against an
 * implementation class in one pass, with two exceptions: GlobalValuesService is registered under
 * both its interface and its own class, and ValuesMapperService is built, opened and handed over
 * as a ready object. Most implementations come from this device's modbus services package; a few
 * come from the shared implementation package or other packages of this device.
 */
package de.telranix.pasw.device.prodata2.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IEventFetcherService;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.prodata2.modbus.services.ClockCheckService;
import de.telranix.pasw.device.prodata2.modbus.services.ConfigurationService;
import de.telranix.pasw.device.prodata2.modbus.services.EventDisplayService;
import de.telranix.pasw.device.prodata2.modbus.services.GlobalValuesService;
import de.telranix.pasw.device.prodata2.modbus.services.OnlineDataService;
import de.telranix.pasw.device.prodata2.modbus.services.ResetValuesService;
import de.telranix.pasw.device.prodata2.modbus.services.StorageService;
import de.telranix.pasw.device.prodata2.modbus.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.prodata2.modbus.services.SystemInfoService;
import de.telranix.pasw.device.prodata2.modbus.services.TimeSetService;
import de.telranix.pasw.device.prodata2.modbus.services.UpgradeService;
import de.telranix.pasw.device.prodata2.modbus.services.ValuesMapperService;
import de.telranix.pasw.device.prodata2.service.configuration.ConfigurationOverwriteService;
import de.telranix.pasw.device.prodata2.services.ValuesService;

public class ServiceRegistrator implements IServiceRegistrator {

    /**
     * Created when the class loads; the private constructor keeps it the only instance, so every
     * caller of getInstance gets the same object.
     */
    private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

    private ServiceRegistrator() {
    }

    public static ServiceRegistrator getInstance() {
        return INSTANCE;
    }

    /**
     * Each registerService call pairs a lookup key with an implementation class, so swapping an
     * implementation means changing only the second argument; the device receives classes, not
     * objects, for every entry except ValuesMapperService.
     */
    @Override
    public void setUpServices(IDevice device) {

        device.registerService(IConfigurationService.class, ConfigurationService.class);

        device.registerService(ISystemInfoService.class, SystemInfoService.class);

        device.registerService(IUpgradeService.class, UpgradeService.class);

        device.registerService(IStorageService.class, StorageService.class);

        device.registerService(IOnlineDataService.class, OnlineDataService.class);

        // This and the supported-values binding below use classes from the shared implementation
        // package rather than this device's own modbus services.
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);

        device.registerService(ITimeSetService.class, TimeSetService.class);

        device.registerService(IResetValuesService.class, ResetValuesService.class);

        // GlobalValuesService is keyed twice, so it can be looked up by IGlobalValuesService or by
        // its concrete class.
        device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
        // also registered under its own class
        device.registerService(GlobalValuesService.class, GlobalValuesService.class);

        device.registerService(IEventFetcherService.class, EventDisplayService.class);

        // ValuesService comes from this device's services package, unlike the modbus services
        // around it.
        device.registerService(IValuesService.class, ValuesService.class);

        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);

        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);

        // ValuesMapperService is the only service constructed here: it gets the device in its
        // constructor and is opened before injectService, so the object the device holds has
        // already run openService.
        final ValuesMapperService valuesMapperService = new ValuesMapperService(device);
        valuesMapperService.openService();
        device.injectService(ValuesMapperService.class, valuesMapperService);

        device.registerService(IClockCheckService.class, ClockCheckService.class);

        // Registered last; its implementation comes from the device's service configuration
        // package rather than the modbus services.
        device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
    }
}
