/*
 * Binds each device service interface to the class that implements it for this device family,
 * through one shared instance. Callers obtain the instance with getInstance and pass a device to
 * setUpServices, which registers five interface-to-class pairs on that device. The registrator
 * keeps no state of its own, so one instance serves every device.
 */
package de.telranix.pasw.device.emd485shared.modbus.baseimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.emd485shared.connection.modbus.ConfigurationService;
import de.telranix.pasw.device.emd485shared.modbus.services.OnlineDataService;
import de.telranix.pasw.device.emd485shared.modbus.services.ResetValuesService;
import de.telranix.pasw.device.emd485shared.services.ConfigurationOverwriteService;
import de.telranix.pasw.device.emd485shared.services.ValuesService;

public final class ServiceRegistrator implements IServiceRegistrator {

    // Singleton instance.
    private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

    // Singletons must have a private constructor to prevent instantiation.
    private ServiceRegistrator() {
    }

    /**
     * Passes classes rather than instances, which leaves construction to the device's
     * registerService; calling this twice for one device repeats every registration with the same
     * pairs.
     */
    @Override
    public void setUpServices(IDevice device) {
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
    }

    /**
     * Returns the same instance on every call, created once when the class is initialized.
     */
    public static IServiceRegistrator getInstance() {
        return INSTANCE;
    }

}
