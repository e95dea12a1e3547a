/*
 * Binds the UMG96PA Modbus device's service interfaces to their implementations on an IDevice.
 * setUpServices mostly passes implementation classes to registerService. The S0 input mapper is
 * the exception: it is built, opened and handed over as an instance through injectService. The
 * file-upgrade service is registered only when its feature toggle is on, and GlobalValuesService
 * is also keyed by its own class. The class is a singleton reached through getInstance.
 */
package de.telranix.pasw.device.umg96pa.modbus.baseimpl;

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
import de.telranix.pasw.device.core.service.api.services.deviceanalytics.IDeviceAnalyticsSupportService;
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
import de.telranix.pasw.device.umg103plusbase.modbus.services.TimeSetService;
import de.telranix.pasw.device.umg103plusbase.service.configuration.ConfigurationOverwriteService;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolverService;
import de.telranix.pasw.device.umg96pa.commonservices.ValueMapResolverServiceUMG96PA;
import de.telranix.pasw.device.umg96pa.modbus.services.AlarmStateService;
import de.telranix.pasw.device.umg96pa.modbus.services.ConfigurationService;
import de.telranix.pasw.device.umg96pa.modbus.services.DeviceAnalyticsSupportService;
import de.telranix.pasw.device.umg96pa.modbus.services.DeviceModuleProviderModbusService;
import de.telranix.pasw.device.umg96pa.modbus.services.FirmwareReleaseService;
import de.telranix.pasw.device.umg96pa.modbus.services.GlobalValuesService;
import de.telranix.pasw.device.umg96pa.modbus.services.OnlineDataService;
import de.telranix.pasw.device.umg96pa.modbus.services.ResetValuesService;
import de.telranix.pasw.device.umg96pa.modbus.services.StorageService;
import de.telranix.pasw.device.umg96pa.modbus.services.SystemInfoService;
import de.telranix.pasw.device.umg96pa.modbus.services.UpgradeDeviceFromFileService;
import de.telranix.pasw.device.umg96pa.modbus.services.UpgradeService;
import de.telranix.pasw.device.valuelist.s0declarations.IS0InValuesMapperService;

public class ServiceRegistrator implements IServiceRegistrator {
    /**
     * The single shared registrator, created eagerly when the class loads. The fully qualified
     * name is just this class.
     */
    private static final de.telranix.pasw.device.umg96pa.modbus.baseimpl.ServiceRegistrator INSTANCE = new de.telranix.pasw.device.umg96pa.modbus.baseimpl.ServiceRegistrator();

    /**
     * Private, so INSTANCE stays the only object of this type.
     */
    private ServiceRegistrator() {

    }

    /**
     * Each registerService call pairs an interface key with an implementation class. Registration
     * order follows the calls below, and the S0 mapper is injected between the global values and
     * module provider entries.
     */
    @Override
    public void setUpServices(IDevice device) {

        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        // The fully qualified name is the same ValuesServiceUMG96PA that is imported above.
        device.registerService(IValuesService.class, de.telranix.pasw.device.umg103plusbase.commonservicesumg96pa.ValuesServiceUMG96PA.class);
        device.registerService(IValueMapResolverService.class, ValueMapResolverServiceUMG96PA.class);
        // The supported values and, two lines down, the online values are bound to Dummy
        // implementations from the generic service package, not to UMG96PA Modbus classes.
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(IUpgradeService.class, UpgradeService.class);
        // When the toggle reports disabled, no IUpgradeDeviceFromFileService is registered at all,
        // so code that asks the device for it must cope with it being absent.
        if (UpgradeDeviceFromFileService.isFeatureToggleEnabled()) {
            device.registerService(IUpgradeDeviceFromFileService.class, UpgradeDeviceFromFileService.class);
        }

        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
        device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
        // The same implementation class is registered under two keys, the interface and the
        // concrete class. Whether both keys share one instance is decided by IDevice, not here.
        device.registerService(GlobalValuesService.class, GlobalValuesService.class); //Forwarding this without the interface

        // This service is constructed directly with the device instead of being registered as a
        // class.
        IS0InValuesMapperService valuesMapperService = new S0InValuesMapperService(device);
        // The service is opened before it is injected, so the device receives it ready to use. If
        // openService throws, the injection and every later registration in this method are
        // skipped.
        valuesMapperService.openService();
        // The cast turns the interface-typed variable into the IService that injectService takes.
        device.injectService(IS0InValuesMapperService.class, (IService) valuesMapperService);

        device.registerService(IDeviceModuleProviderService.class, DeviceModuleProviderModbusService.class);
        device.registerService(IFirmwareReleaseService.class, FirmwareReleaseService.class);
        device.registerService(IAlarmStateService.class, AlarmStateService.class);
        device.registerService(IClockCheckService.class, ClockCheckService.class);

        device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
        device.registerService(IDeviceAnalyticsSupportService.class, DeviceAnalyticsSupportService.class);
    }

    /**
     * Hands out the shared INSTANCE, typed as the IServiceRegistrator interface.
     */
    public static IServiceRegistrator getInstance() {
        return INSTANCE;
    }
}
