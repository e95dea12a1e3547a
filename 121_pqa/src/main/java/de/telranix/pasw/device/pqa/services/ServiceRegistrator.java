/*
 * Binds each service interface of this device to its implementation class on a given device, then
 * injects one shared type-mapping instance built around that same device. A single shared
 * registrator is handed out by getInstance, and the private constructor keeps callers from making
 * others. setUpServices keeps no state of its own, so the one instance can set up any number of
 * devices.
 */
package de.telranix.pasw.device.pqa.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IRESTService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;

public class ServiceRegistrator implements IServiceRegistrator {

    // Singleton
    private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

    /**
     * Constructor
     */
    private ServiceRegistrator() {
        // singleton
    }

    /**
     * Gives instance of the registrator.
     *
     * @return The instance.
     */
    public static ServiceRegistrator getInstance() {
        return INSTANCE;
    }

    /**
     * The service classes are registered by type only, while the type mapping is passed as a
     * ready-built instance. Interface and implementation must stay in matching pairs, because the
     * device looks a service up by the interface passed here.
     */
    @Override
    public void setUpServices(final IDevice device) {
        // register the services
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
        device.registerService(IUpgradeService.class, UpgradeService.class);
        device.registerService(IRESTService.class, RESTService.class);
        // The online-values and supported-values interfaces are bound to classes from a shared
        // implementation package rather than to classes in this package.
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);

        // inject common used services
        device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
    }
}
