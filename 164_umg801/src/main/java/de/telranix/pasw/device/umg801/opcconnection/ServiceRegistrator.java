/*
 * Binds each service interface the device exposes to the implementation class that should answer
 * it, all within one static call made from inside this package. Most implementations come from
 * this device module, a few are shared from generic OPC UA or base packages, and online values
 * come from a dummy implementation. The class holds no state.
 */
package de.telranix.pasw.device.umg801.opcconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.service.api.services.IConfigItemGroupService;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IOpcPathFetcherService;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;
import de.telranix.pasw.device.opcua.upgrade.IOpcBrowsePathService;
import de.telranix.pasw.device.opcua.upgrade.IOpcUpgradeService;
import de.telranix.pasw.device.opcua.upgrade.OpcUpgradeService;
import de.telranix.pasw.device.umg801.opc.OpcBrowsePathService;
import de.telranix.pasw.device.umg801.opc.OpcConnectService;
import de.telranix.pasw.device.umg801.services.Configuration.ConfigItemGroupService;
import de.telranix.pasw.device.umg801.services.Configuration.ConfigurationOverwriteService;
import de.telranix.pasw.device.umg801.services.DeviceCacheService;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.LookupCallerService;
import de.telranix.pasw.device.umg801.services.OpcConnectionService;
import de.telranix.pasw.device.umg801.services.OpcPathFetcherService;
import de.telranix.pasw.device.umg801.services.SupportedValuesService;
import de.telranix.pasw.device.umg801.services.UpgradeService;
import de.telranix.pasw.device.umg801.services.ValuesService;

public final class ServiceRegistrator {
    /**
     * Private so the class is used only through its static method.
     */
    private ServiceRegistrator() {
    }

    /**
     * Registers 18 interface-to-class pairs. Only classes are handed to the device, so creating
     * the service instances is left to the device.
     */
    static void registerDeviceServices(IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, SupportedValuesService.class);
        // Online values are served by DummyOnlineValuesService rather than by an implementation
        // from this module.
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        // SystemInfoService adds the MAC address item on top of the simple items.
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        // IOpcService is bound to OpcConnectService, which ModuleService fetches through
        // getService for every module list it loads.
        device.registerService(IOpcService.class, OpcConnectService.class);
        // OnlinePhasorService, in this package, reads the rotation direction through the device's
        // online data service.
        device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(IUpgradeService.class, UpgradeService.class);
        // The upgrade path pairs UpgradeService with the shared OpcUpgradeService and a
        // device-specific OpcBrowsePathService.
        device.registerService(IOpcUpgradeService.class, OpcUpgradeService.class);
        device.registerService(IOpcBrowsePathService.class, OpcBrowsePathService.class);
        device.registerService(IOpcConnectionService.class, OpcConnectionService.class);
        // ModuleService also implements IModuleServiceForCache, but in this list it is registered
        // only under IModuleService.
        device.registerService(IModuleService.class, ModuleService.class);
        device.registerService(IOpcPathFetcherService.class, OpcPathFetcherService.class);
        // During a download, StorageService fetches IDependingDevicesStorageSupportService from
        // the device through getService.
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IDeviceCacheService.class, DeviceCacheService.class);
        device.registerService(ILookupCaller.class, LookupCallerService.class);
        device.registerService(IConfigItemGroupService.class, ConfigItemGroupService.class);
        device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
    }
}
