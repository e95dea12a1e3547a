/*
 * Binds each service interface a Modbus device exposes to the class that implements it, by passing
 * interface and implementation class pairs to the device's registerService. One shared instance
 * does this through setUpServices, so the same six bindings are applied to any device handed in.
 */
package de.telranix.pasw.device.counterecs1.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.ecsbase.services.ConfigurationService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;

/**
 * Register modbus services to the device object.
 */
public class ModbusServiceRegistrator implements IServiceRegistrator {

    /**
     * Built eagerly at class load; the class has no fields, so sharing this one object across
     * devices carries no state between them.
     */
    private static final ModbusServiceRegistrator INSTANCE = new ModbusServiceRegistrator();

    /**
     * private Constructor.
     */
    private ModbusServiceRegistrator() {
    }

    /**
     * @return instance of ModbusServiceRegistrator.
     */
    public static ModbusServiceRegistrator getInstance() {
        return INSTANCE;
    }

    @Override
    public void setUpServices(final IDevice device) {
        // SystemInfoService, OnlineDataService and ValuesService come from this package,
        // ConfigurationService from ecsbase, and the two Dummy classes from the shared impl
        // packages.
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
    }
}
