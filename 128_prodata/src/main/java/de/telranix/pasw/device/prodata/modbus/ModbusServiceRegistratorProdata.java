/*
 * Sets up the service bindings a Prodata Modbus device uses, as one shared registrator instance.
 * setUpServices binds each service interface on the given device, mostly by implementation class.
 * The values service and the type mapping service are instead built here and injected as ready
 * objects.
 */
package de.telranix.pasw.device.prodata.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.prodata.modbus.onlinevalues.OnlineDataService;
import de.telranix.pasw.device.prodata.services.ConfigurationService;
import de.telranix.pasw.device.prodata.services.IProdataValuesService;
import de.telranix.pasw.device.prodata.services.ResetValuesService;
import de.telranix.pasw.device.prodata.services.StorageService;
import de.telranix.pasw.device.prodata.services.TimeSetService;

public class ModbusServiceRegistratorProdata implements IServiceRegistrator {

    /**
     * Created eagerly when the class loads; together with the private constructor, this makes
     * getInstance return this same object every time.
     */
    private static final ModbusServiceRegistratorProdata INSTANCE = new ModbusServiceRegistratorProdata();

    private ModbusServiceRegistratorProdata() {
        super();
    }

    /**
     * Most interfaces are bound by passing an implementation class to registerService.
     * IValuesService and ITypeMappingService are the exceptions: they are handed over as
     * constructed objects through injectService.
     */
    @Override
    public void setUpServices(IDevice device) {
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        // Online values get a dummy implementation from the shared implementation package, while
        // online data on the previous line uses the Prodata Modbus class.
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        device.registerService(IProdataValuesService.class, ModbusValuesService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);

        // The values service is constructed with the device and opened before injection, so the
        // device receives an instance that is already open.
        ValuesService valuesService = new ValuesService(device);
        valuesService.openService();
        device.injectService(IValuesService.class, valuesService);

        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);

        // The type mapping is an identity mapping bound to this device.
        device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
    }

    /**
     * Returns the single instance created at class load.
     */
    public static ModbusServiceRegistratorProdata getInstance() {
        return INSTANCE;
    }
}
