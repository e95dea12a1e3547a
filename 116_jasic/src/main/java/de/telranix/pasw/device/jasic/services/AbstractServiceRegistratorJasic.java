/*
 * Declares which implementation class serves each service interface on a device. setUpServices
 * registers a fixed list of interface-to-class pairs, plus an app manager class if one can be
 * found. It then calls setupConnDependentServices last, so the subclass adds or overrides
 * registrations after these are in place.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.core.config.ext.api.services.IEggService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.IWatchdogService;
import de.telranix.pasw.device.core.status.api.ICheckForNewDataService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.core.status.api.IStatusService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFileService;
import de.telranix.pasw.gema.core.app.api.IAppManagerService;
import de.telranix.pasw.gema.core.app.api.IAppManagerServiceFactory;

import java.util.Optional;

import org.openide.util.Lookup;

public abstract class AbstractServiceRegistratorJasic implements IServiceRegistrator {

    /**
     * Registration only maps an interface to a class; this method creates no service objects
     * itself.
     */
    @Override
    public void setUpServices(IDevice device) {
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IOnlineDataFileService.class, OnlineDataFileService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        // Online values are served by DummyOnlineValuesService. Online data comes from
        // OnlineDataService and OnlineDataFileService.
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(IBasicService.class, BasicService.class);
        device.registerService(IWatchdogService.class, WatchdogService.class);
        device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        device.registerService(IClockCheckService.class, ClockCheckService.class);
        device.registerService(IEggService.class, EggService.class);
        // The app manager service is registered only if the default Lookup holds an
        // IAppManagerServiceFactory and that factory returns a non-null class. Otherwise the
        // device has no IAppManagerService registration.
        Optional.ofNullable(Lookup.getDefault().lookup(IAppManagerServiceFactory.class))
                .map(IAppManagerServiceFactory::getAppManagerServiceClassForBlackfin)
                .ifPresent(srvcClass -> device.registerService(IAppManagerService.class, srvcClass));
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
        // Registered under its own concrete class instead of an interface, so it must be looked up
        // by GlobalValuesReadService.class.
        device.registerService(GlobalValuesReadService.class, GlobalValuesReadService.class);
        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
        device.registerService(IStatusService.class, StatusService.class);
        // New-data checks are handled by EventAndTransientCheckService.
        device.registerService(ICheckForNewDataService.class, EventAndTransientCheckService.class);
        device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
        // Called after all fixed registrations, so whatever the subclass registers for an
        // interface comes after the mappings above.
        setupConnDependentServices(device);
    }

    /**
     * Subclasses register the services that depend on the kind of connection to the device.
     */
    protected abstract void setupConnDependentServices(IDevice device);
}
