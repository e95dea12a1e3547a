/*
 * Registers the ABB service set on a device by mapping each service interface to its
 * implementation class. getInstance hands out one shared instance. Both Modbus connection types
 * combine it with their own transport-specific registrator, so the device gets these same services
 * whichever Modbus link is chosen.
 */
package de.telranix.pasw.device.abb.modbus.base;

import de.telranix.pasw.device.abb.modbus.services.OnlineDataService;
import de.telranix.pasw.device.abb.modbus.services.SystemInfoService;
import de.telranix.pasw.device.abb.services.ConfigurationService;
import de.telranix.pasw.device.abb.services.GlobalValuesService;
import de.telranix.pasw.device.abb.services.ValuesService;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;

public class ServiceRegistrator implements IServiceRegistrator {

    private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();
    
    /**
     * The constructor is protected rather than private, so subclasses can still be created
     * alongside the shared instance.
     */
    protected ServiceRegistrator() {
    }

    public static ServiceRegistrator getInstance() {
        return INSTANCE;
    }
    
    @Override
    public void setUpServices(IDevice device) {
        // Five services come from ABB-specific classes: system info, values, global values,
        // configuration and online data.
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        
        // Online values and supported values are backed by dummy implementations from the shared
        // service library.
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
    }
}
