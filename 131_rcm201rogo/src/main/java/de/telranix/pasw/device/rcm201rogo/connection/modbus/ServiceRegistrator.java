/*
 * Binds the device's service interfaces to their implementations for this device type. A single
 * shared instance, reached through the package-private getInstance, registers seven fixed mappings
 * on the given device. It adds the upgrade service only when a system property enables it.
 */
package de.telranix.pasw.device.rcm201rogo.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.rcm201rogo.modbus.services.ConfigurationOverwriteService;
import de.telranix.pasw.device.rcm201rogo.modbus.services.OnlineDataService;
import de.telranix.pasw.device.rcm201rogo.modbus.services.SystemInfoService;
import de.telranix.pasw.device.rcm201rogo.modbus.services.UpgradeService;
import de.telranix.pasw.device.rcm201rogo.services.ValuesService;

public class ServiceRegistrator implements IServiceRegistrator {

    /**
     * The instance is created eagerly, and the private constructor blocks any other instance. The
     * class has no fields, so the shared instance carries no state.
     */
    private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

    private ServiceRegistrator() {

    }

    static ServiceRegistrator getInstance() {
        return INSTANCE;
    }

    @Override
    public void setUpServices(IDevice device) {
        // Each call maps an interface to the class the device uses for it, and calling
        // setUpServices again on one device issues the same registrations again.
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);

        // The property is read on each call, so changing it affects only devices set up
        // afterwards.
        if (isUpgradeToggleEnabled()) {
            device.registerService(IUpgradeService.class, UpgradeService.class);
        }
    }

    private static boolean isUpgradeToggleEnabled() {
        // parseBoolean returns true only for "true" in any letter case. An absent property falls
        // back to "false", so the upgrade service is off by default.
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-rcm201rogo-update", "false"));
    }
}
