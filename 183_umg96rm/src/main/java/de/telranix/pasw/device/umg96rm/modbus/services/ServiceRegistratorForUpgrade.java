package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;

/**
 * Registers the services of the device impl for upgrade.
 */
public class ServiceRegistratorForUpgrade implements IServiceRegistrator {

    /** Singleton instance of the service. */
    private static final ServiceRegistratorForUpgrade INSTANCE = new ServiceRegistratorForUpgrade();

    /**
     * "Private" constructor for the singleton.
     */
    private ServiceRegistratorForUpgrade() {
        // dummy
    }

    /**
     * The static factory.
     */
    public static ServiceRegistratorForUpgrade getInstance() {
        return INSTANCE;
    }

    @Override
    public void setUpServices(IDevice device) {
        // Only the upgrade service is registered. A device set up through this registrator has
        // none of the regular services.
        device.registerService(IUpgradeService.class, UpgradeService.class);
    }
}
