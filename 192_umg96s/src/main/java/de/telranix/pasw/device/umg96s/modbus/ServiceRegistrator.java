/*
 * Holds one shared instance that tells a device which implementation class to use for each service
 * key it may be asked for. setUpServices registers eleven key/class pairs on the given device and
 * creates no services itself. SystemInfoService is registered under both its interface and its own
 * class, so lookups by either key work. Online values and supported values map to shared dummy
 * implementations; every other key maps to a class from this package.
 */
package de.telranix.pasw.device.umg96s.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;

/**
 * Class with only purpose of setting up the Services needed for this device in
 * the correct manner.
 *
 */
public class ServiceRegistrator implements IServiceRegistrator
{
    /**
     * Created eagerly at class initialisation, so getInstance always returns the same object
     * without any locking.
     */
    private static final ServiceRegistrator Instance = new ServiceRegistrator();

    /**
     * Private Constructor of the Singleton
     */
    private ServiceRegistrator()
    {
    }

    /**
     * Getter for the singleton Instance
     *
     * @return Instance
     */
    static public ServiceRegistrator getInstance()
    {
        return Instance;
    }

    @Override
    public void setUpServices(IDevice device)
    {
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        // Second entry keyed by the concrete class, so code asking for SystemInfoService directly
        // gets the same implementation as the interface key.
        device.registerService(SystemInfoService.class, SystemInfoService.class);
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        // Online values get a shared dummy implementation, while the online data key above gets
        // this device's own Modbus service.
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
    }
}
