/*
 * Binds each service interface the device needs to the implementation class that provides it,
 * through IDevice.registerService. A single shared instance does the work, and both connection
 * types in this package call it when a device is set up. Each connection type registers its own
 * IFileService after calling it, so this class covers everything except file transport. Most
 * bindings use the shared jasic implementations. Device-specific ones come from the umg104
 * services package, and two interfaces are bound to dummy implementations.
 */
package de.telranix.pasw.device.umg104.modbus;

import de.telranix.pasw.device.core.api.IDevice;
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
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.status.api.ICheckForNewDataService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.core.status.api.IStatusService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFileService;
import de.telranix.pasw.device.jasic.s0InMapping.ValuesMapperService;
import de.telranix.pasw.device.jasic.services.ClockCheckService;
import de.telranix.pasw.device.jasic.services.EventAndTransientCheckService;
import de.telranix.pasw.device.jasic.services.OnlineDataFileService;
import de.telranix.pasw.device.jasic.services.OnlinePhasorService;
import de.telranix.pasw.device.jasic.services.StatusService;
import de.telranix.pasw.device.jasic.services.StorageService;
import de.telranix.pasw.device.jasic.services.TimeSetService;
import de.telranix.pasw.device.umg104.modbus.services.SystemInfoServiceUMG104;
import de.telranix.pasw.device.umg104.services.GlobalValuesService;
import de.telranix.pasw.device.umg104.services.MinMaxService;
import de.telranix.pasw.device.umg104.services.OnlineDataService;
import de.telranix.pasw.device.umg104.services.ResetValuesService;
import de.telranix.pasw.device.umg104.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.umg104.services.ValuesService;

/**
 * setting up the required services in the system
 */
public class ServiceRegistratorModbusUMG104 implements IServiceRegistrator {

    /**
     * Eagerly created singleton; the class holds no fields, so one instance can serve every
     * device.
     */
    private static final ServiceRegistratorModbusUMG104 INSTANCE = new ServiceRegistratorModbusUMG104();

    /**
     * Private so that getInstance is the only way to obtain the registrator.
     */
    private ServiceRegistratorModbusUMG104() {
    }

    /**
     * get the shared instance of the service registrator
     *
     * @return the shared instance
     */
    public static ServiceRegistratorModbusUMG104 getInstance() {
        return INSTANCE;
    }

    /**
     * Only classes are passed, not instances, so the device decides when to create each service.
     */
    @Override
    public void setUpServices(IDevice device) {
        // Binds the configuration service defined in this package, which adds comparator settings
        // on top of the base configuration handling.
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        // The device-specific system info service limits the reported items to serial number,
        // firmware release and hardware release.
        device.registerService(ISystemInfoService.class, SystemInfoServiceUMG104.class);

        // Storage and online-data file access come from the jasic services package.
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IOnlineDataFileService.class, OnlineDataFileService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        // Online values and supported values are bound to dummy implementations, while online data
        // and phasors get working classes.
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
        // The UpgradeService from this package turns off homepage upgrade and app management.
        device.registerService(IUpgradeService.class, UpgradeService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        device.registerService(IClockCheckService.class, ClockCheckService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        // ValuesService is bound here and again below under IValueNameResolverService, so one
        // class provides both interfaces.
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
        // Configuration transmit and load receive an IValueNameResolverService, which this binding
        // supplies through ValuesService.
        device.registerService(IValueNameResolverService.class, ValuesService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
        // Registered under its concrete class rather than an interface, so callers must look it up
        // by ValuesMapperService itself.
        device.registerService(ValuesMapperService.class, ValuesMapperService.class);

        device.registerService(IStatusService.class, StatusService.class);
        // New-data checks are handled by the event and transient check service.
        device.registerService(ICheckForNewDataService.class, EventAndTransientCheckService.class);
    }
}
