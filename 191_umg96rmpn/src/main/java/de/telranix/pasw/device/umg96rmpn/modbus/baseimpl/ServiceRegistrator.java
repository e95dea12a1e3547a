/*
 * Binds the device's service interfaces to this model's implementation classes. One stateless
 * instance, reached through getInstance, is used. setUpServices is called with a device and
 * registers twelve interface-to-class pairs on it, passing classes rather than instances. Most
 * implementations come from this model's own modbus services package. ValuesService and
 * ConfigurationOverwriteService come from other packages of the model, and two shared placeholder
 * classes come from the base implementation.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.baseimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg96rmpn.modbus.services.ConfigurationService;
import de.telranix.pasw.device.umg96rmpn.modbus.services.MinMaxService;
import de.telranix.pasw.device.umg96rmpn.modbus.services.OnlineDataService;
import de.telranix.pasw.device.umg96rmpn.modbus.services.OnlinePhasorService;
import de.telranix.pasw.device.umg96rmpn.modbus.services.ResetValuesService;
import de.telranix.pasw.device.umg96rmpn.modbus.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.umg96rmpn.modbus.services.SystemInfoService;
import de.telranix.pasw.device.umg96rmpn.modbus.services.UpgradeService;
import de.telranix.pasw.device.umg96rmpn.service.configuration.ConfigurationOverwriteService;
import de.telranix.pasw.device.umg96rmpn.services.ValuesService;

/**
 * Registers device service
 */
public class ServiceRegistrator implements IServiceRegistrator {

    /**
     * Eager singleton: it is created when the class loads, and the private constructor keeps other
     * code from making more.
     */
    private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

    private ServiceRegistrator() {
        // constructor for singleton
    }

    /**
     * Get the singleton instance of this class
     *
     * @return the single instance of this class
     */
    public static ServiceRegistrator getInstance() {
        return INSTANCE;
    }

    @Override
    public void setUpServices(final IDevice device) {
        // Only classes are handed over here; when and how they are instantiated is left to the
        // device.
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IUpgradeService.class, UpgradeService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        // The supported values service and the online values service are served by Dummy classes
        // from the shared base implementation rather than by classes of this model.
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
        // Configuration overwrite comes from the model's service.configuration package, unlike the
        // modbus.services classes above.
        device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
    }
}
