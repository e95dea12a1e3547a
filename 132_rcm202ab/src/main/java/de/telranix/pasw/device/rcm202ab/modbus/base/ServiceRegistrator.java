/*
 * Registers the RCM202AB's services on a device. setUpServices pairs each service interface with
 * its implementation class through registerService, and hands the type mapping over through
 * injectService as an object already built for that device. The registrator keeps no state of its
 * own, so one instance can set up any number of devices.
 */
package de.telranix.pasw.device.rcm202ab.modbus.base;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IStartRcmCheckService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.rcm202ab.modbus.services.ConfigurationService;
import de.telranix.pasw.device.rcm202ab.modbus.services.MinMaxService;
import de.telranix.pasw.device.rcm202ab.modbus.services.OnlineDataService;
import de.telranix.pasw.device.rcm202ab.modbus.services.ResetValuesService;
import de.telranix.pasw.device.rcm202ab.modbus.services.StartRcmCheckService;
import de.telranix.pasw.device.rcm202ab.modbus.services.StorageService;
import de.telranix.pasw.device.rcm202ab.modbus.services.SystemInfoService;
import de.telranix.pasw.device.rcm202ab.modbus.services.UpgradeService;
import de.telranix.pasw.device.rcm202ab.services.ValuesService;

/**
 * Single shared instance that maps each service interface of the RCM202AB to its implementation
 * class. Both Modbus connection types (Ethernet and RTU) add it to their combined registrators.
 */
public class ServiceRegistrator implements IServiceRegistrator {

    /**
     * Created once, when the class is loaded; the private constructor below keeps any other
     * instance from being made.
     */
    private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

    private ServiceRegistrator() {
    }

    /**
     * Each call returns that same object.
     */
    public static ServiceRegistrator getInstance() {
        return INSTANCE;
    }

    /**
     * Only classes are passed to registerService, so this method builds no service objects itself
     * except the type mapping further down.
     */
    @Override
    public void setUpServices(IDevice device) {
        // The connection-bound services are the implementations in the rcm202ab.modbus.services
        // package.
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        // The values service comes from the shared rcm202ab.services package, the same class the
        // no-connection type registers, so values and types come from the same template lookup in
        // both states.
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
        device.registerService(IStartRcmCheckService.class, StartRcmCheckService.class);
        // Upgrade is registered here, while the no-connection setup shown for this device
        // registers only values, supported values and configuration.
        device.registerService(IUpgradeService.class, UpgradeService.class);
        // Online values and supported values are served by the Dummy implementations.
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        // The inputs of the device are types of their own: Input01 and Input02 are not mapped to the
        // measurement ports of other devices.
        device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
    }
}
