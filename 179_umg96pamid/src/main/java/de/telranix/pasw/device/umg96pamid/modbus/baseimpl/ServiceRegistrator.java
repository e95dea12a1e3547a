/*
 * Binds each service interface this device type uses to an implementation on the given device,
 * through one shared registrator instance. Most bindings are by class. The S0 input mapper alone
 * is constructed here, opened and injected as a live object. Upgrade-from-file support is bound
 * only when its feature toggle reports enabled, so callers must cope with that service being
 * absent. Two time set interfaces share one implementation. The global values service is reachable
 * both by its interface and by its concrete class.
 */
package de.telranix.pasw.device.umg96pamid.modbus.baseimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseService;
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
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeDeviceFromFileService;
import de.telranix.pasw.device.core.status.api.IAlarmStateService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg103plusbase.commonservicesumg96pa.ValuesServiceUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.services.ClockCheckService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.MinMaxService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.OnlinePhasorService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.S0InValuesMapperService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.umg103plusbase.service.configuration.ConfigurationOverwriteService;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolverService;
import de.telranix.pasw.device.umg96pamid.commonservices.ValueMapResolverServiceUMG96PAMID;
import de.telranix.pasw.device.umg96pamid.modbus.services.DeviceModuleProviderModbusService;
import de.telranix.pasw.device.umg96pamid.modbus.services.FirmwareReleaseService;
import de.telranix.pasw.device.umg96pamid.modbus.services.GlobalValuesService;
import de.telranix.pasw.device.umg96pamid.modbus.services.ITimeSetServiceWithTransferParameters;
import de.telranix.pasw.device.umg96pamid.modbus.services.ResetValuesService;
import de.telranix.pasw.device.umg96pamid.modbus.services.StorageService;
import de.telranix.pasw.device.umg96pamid.modbus.services.SystemInfoService;
import de.telranix.pasw.device.umg96pamid.modbus.services.TimeSetServicePasswordSecured;
import de.telranix.pasw.device.umg96pamid.modbus.services.UpgradeDeviceFromFileService;
import de.telranix.pasw.device.umg96pamid.modbus.services.UpgradeService;
import de.telranix.pasw.device.umg96pamid.modbus.servicesmidonly.AlarmStateService;
import de.telranix.pasw.device.umg96pamid.modbus.servicesmidonly.ConfigurationService;
import de.telranix.pasw.device.umg96pamid.modbus.servicesmidonly.OnlineDataService;
import de.telranix.pasw.device.valuelist.s0declarations.IS0InValuesMapperService;

public class ServiceRegistrator implements IServiceRegistrator {

    /**
     * Eagerly created singleton; the private constructor below leaves getInstance as the only way
     * to obtain it.
     */
    private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

    private ServiceRegistrator() {
        // not required
    }

    /**
     * Works on the passed device only. Each call constructs and opens a new S0 mapper, so calling
     * it repeatedly on one device creates several mappers.
     */
    @Override
    public void setUpServices(IDevice device) {

        // The S0 mapper further down is the only entry whose construction runs inside this method,
        // because its constructor takes the device.
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IValuesService.class, ValuesServiceUMG96PA.class);
        device.registerService(IValueMapResolverService.class, ValueMapResolverServiceUMG96PAMID.class);

        // empty implementation
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);

        // Configuration, online data and alarm state are bound to classes from the servicesmidonly
        // package, while most other bindings use the modbus services package.
        device.registerService(IConfigurationService.class, ConfigurationService.class);

        // Online values are bound to the Dummy implementation class, separately from the online
        // data and phasor services registered below.
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);

        device.registerService(IUpgradeService.class, UpgradeService.class);
        // The toggle is checked once, at setup. If it is off, IUpgradeDeviceFromFileService stays
        // unregistered while IUpgradeService remains available.
        if (UpgradeDeviceFromFileService.isFeatureToggleEnabled()) {
            device.registerService(IUpgradeDeviceFromFileService.class, UpgradeDeviceFromFileService.class);
        }

        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);

        // the same implementation is registered for both time set interfaces
        device.registerService(ITimeSetService.class, TimeSetServicePasswordSecured.class);
        device.registerService(ITimeSetServiceWithTransferParameters.class, TimeSetServicePasswordSecured.class);

        device.registerService(IStorageService.class, StorageService.class);

        device.registerService(IOnlineDataService.class, OnlineDataService.class);

        device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);

        device.registerService(IResetValuesService.class, ResetValuesService.class);

        device.registerService(IGlobalValuesService.class, GlobalValuesService.class);

        // register the interface but also the service class itself
        device.registerService(GlobalValuesService.class, GlobalValuesService.class);

        // the S0 mapper is created and opened here and injected as an instance
        @SuppressWarnings("deprecation")
        IS0InValuesMapperService valuesMapperService = new S0InValuesMapperService(device);
        // The mapper is opened before injection, so the device receives an instance that is
        // already open rather than a class to instantiate.
        valuesMapperService.openService();
        // The explicit cast to IService is needed because the local variable is typed by the
        // mapper interface, while injection is given an IService.
        device.injectService(IS0InValuesMapperService.class, (IService) valuesMapperService);

        device.registerService(IDeviceModuleProviderService.class, DeviceModuleProviderModbusService.class);

        device.registerService(IFirmwareReleaseService.class, FirmwareReleaseService.class);

        device.registerService(IAlarmStateService.class, AlarmStateService.class);

        device.registerService(IClockCheckService.class, ClockCheckService.class);

        device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
    }

    /**
     * Returns the shared instance typed as IServiceRegistrator, so callers see only setUpServices.
     */
    public static IServiceRegistrator getInstance() {
        return INSTANCE;
    }

}
