/*
 * Sets up the service implementations for one device through a single shared registrator.
 * setUpServices binds each service interface to an implementation class on the given device. The
 * exception is IValuesService, which is bound to an instance the code builds and opens itself.
 */
package de.telranix.pasw.device.prophi.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.prophi.modbus.onlinevalues.OnlineDataService;
import de.telranix.pasw.device.prophi.services.IProphiValuesService;

public class ServiceRegistrator implements IServiceRegistrator
{
    /**
     * Created eagerly when the class loads, and the private constructor below stops other code
     * from making more instances.
     */
    private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

    private ServiceRegistrator()
    {
    }

    /**
     * Returns the same registrator on every call.
     */
    public static ServiceRegistrator getInstance()
    {
        return INSTANCE;
    }

    /**
     * All services except IValuesService are registered as classes, not objects.
     */
    @Override
    public void setUpServices(IDevice device)
    {
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);

        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);

        device.registerService(IProphiValuesService.class, ModbusValuesService.class);
        // Built with the device and opened before injection, so the device receives an already
        // opened instance.
        ValuesService valuesService = new ValuesService(device);
        valuesService.openService();
        device.injectService(IValuesService.class, valuesService);

        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
    }

}
