/*
 * Registers every service this device offers on a given device, mapping each service interface to
 * an implementation class that is either device-specific or shared. One eagerly created, stateless
 * instance is shared through getInstance, so the same registrator can be plugged into several
 * composite registrators. setUpServices only issues registration calls on the device it receives
 * and keeps nothing between calls, so it can run once for each new device.
 */
package de.telranix.pasw.device.umg806.modbus.base;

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
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg806.modbus.services.ClockCheckService;
import de.telranix.pasw.device.umg806.modbus.services.ConfigurationServiceModbus;
import de.telranix.pasw.device.umg806.modbus.services.MinMaxService;
import de.telranix.pasw.device.umg806.modbus.services.ModuleService;
import de.telranix.pasw.device.umg806.modbus.services.ResetValuesService;
import de.telranix.pasw.device.umg806.modbus.services.StorageService;
import de.telranix.pasw.device.umg806.modbus.services.SystemInfoService;
import de.telranix.pasw.device.umg806.modbus.services.TimeSetService;
import de.telranix.pasw.device.umg806.modbus.services.UpgradeService;
import de.telranix.pasw.device.umg806.modbus.services.analogueinputs.AnalogueInputScaledValuesServiceFactory;
import de.telranix.pasw.device.umg806.modbus.services.onlinedata.OnlineDataService;
import de.telranix.pasw.device.umg806.services.ConfigurationOverwriteService;
import de.telranix.pasw.device.umg806.services.IAnalogueInputScaledValuesServiceFactory;
import de.telranix.pasw.device.umg806.services.IModuleService;
import de.telranix.pasw.device.umg806.services.ValuesService;

public class ServiceRegistrator implements IServiceRegistrator {

    /**
     * Created when the class loads; the private constructor below keeps this the only instance.
     */
    private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

    private ServiceRegistrator() {

    }

    public static ServiceRegistrator getInstance() {
        return INSTANCE;
    }

    /**
     * Fifteen services are registered by class and one is injected as an instance; the device must
     * be non-null, since its methods are called directly.
     */
    @Override
    public void setUpServices(IDevice device) {
        device.registerService(IConfigurationService.class, ConfigurationServiceModbus.class);
        device.registerService(IValuesService.class, ValuesService.class);
        // Online values and supported values are bound to Dummy implementations from the shared
        // service library instead of device-specific ones.
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        // IModuleService and IAnalogueInputScaledValuesServiceFactory are declared in this
        // device's own services package, not in the core service API.
        device.registerService(IModuleService.class, ModuleService.class);
        device.registerService(IUpgradeService.class, UpgradeService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IAnalogueInputScaledValuesServiceFactory.class, AnalogueInputScaledValuesServiceFactory.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        // This implementation, like ValuesService, comes from the umg806.services package rather
        // than the modbus.services one.
        device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
        device.registerService(IClockCheckService.class, ClockCheckService.class);
        // The type mapping is the only service given as a ready instance, built here with the
        // device itself as its argument.
        device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
    }
}
