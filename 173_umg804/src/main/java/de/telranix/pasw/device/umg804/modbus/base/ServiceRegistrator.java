/*
 * Wires up the device's services. One shared instance maps each service interface to the
 * implementation class the device should use. setUpServices makes six class registrations and one
 * object injection on the given device, and the services become available through that device once
 * it has run.
 */
package de.telranix.pasw.device.umg804.modbus.base;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg804.modbus.services.OnlineDataService;
import de.telranix.pasw.device.umg804.modbus.services.SystemInfoService;
import de.telranix.pasw.device.umg804.services.ConfigurationService;
import de.telranix.pasw.device.umg804.services.ValuesService;

public class ServiceRegistrator implements IServiceRegistrator {

    /**
     * Created when the class loads; with the private constructor, this is the only instance,
     * reached through getInstance.
     */
    private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

    private ServiceRegistrator() {

    }

    public static ServiceRegistrator getInstance() {
        return INSTANCE;
    }

    @Override
    public void setUpServices(IDevice device) {
        // service registrations
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        // The online values and supported values interfaces are bound to the Dummy implementations
        // from the shared impl packages, not to classes of this module.
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        // Unlike the registrations above, this hands over an object already built around this
        // device rather than a class.
        device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
    }

}
