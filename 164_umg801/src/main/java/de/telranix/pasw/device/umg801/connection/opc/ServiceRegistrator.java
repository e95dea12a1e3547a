/*
 * Binds service interfaces to the umg801 implementation classes on a given IDevice. It offers two
 * static entry points: a full set of bindings and a minimal set for the basics. Each call passes
 * an interface class and an implementation class to device.registerService, so these methods only
 * decide which implementation class answers a later getService lookup on that interface. The
 * minimal set is a subset of the full set, with the same implementation for each of its four
 * interfaces.
 */
package de.telranix.pasw.device.umg801.connection.opc;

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
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISoftwareRebootService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;
import de.telranix.pasw.device.umg801.opc.OpcConnectService;
import de.telranix.pasw.device.umg801.services.ClockCheckService;
import de.telranix.pasw.device.umg801.services.Configuration.ConfigItemGroupService;
import de.telranix.pasw.device.umg801.services.Configuration.ConfigurationOverwriteService;
import de.telranix.pasw.device.umg801.services.DeviceCacheService;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IReferenceLookupCallerService;
import de.telranix.pasw.device.umg801.services.LookupCallerService;
import de.telranix.pasw.device.umg801.services.OpcConnectionService;
import de.telranix.pasw.device.umg801.services.OpcPathFetcherService;
import de.telranix.pasw.device.umg801.services.ReferenceLookupCallerService;
import de.telranix.pasw.device.umg801.services.SoftwareRebootService;
import de.telranix.pasw.device.umg801.services.SupportedValuesService;
import de.telranix.pasw.device.umg801.services.UpgradeService;
import de.telranix.pasw.device.umg801.services.ValuesService;
import de.telranix.pasw.device.umg801.services.upgrade.opc.IOpcUpgradeService;
import de.telranix.pasw.device.umg801.services.upgrade.opc.OpcUpgradeService;

/**
 * Contains the registration code for the services provided for
 * a specific device to the device-container.
 */
public class ServiceRegistrator {

  /**
   * The constructor is protected and the class has only static members, so code outside the
   * package and subclasses cannot create it, and it never needs an instance.
   */
  protected ServiceRegistrator() {
  }

  /**
   * Registers 21 bindings. Classes in this package, such as SystemInfoService, StorageService and
   * ResetValuesService, each take the IDevice in their constructor, and look up other services
   * from that same device when they run.
   */
  protected static void registerDeviceServices(IDevice device) {
    device.registerService(IOpcConnectionService.class, OpcConnectionService.class);
    device.registerService(IValuesService.class, ValuesService.class);
    device.registerService(ISupportedValuesService.class, SupportedValuesService.class);
    // Online values use DummyOnlineValuesService here rather than a umg801-specific class.
    device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
    // ResetValuesService and StorageService both fetch ISystemInfoService and IOpcService from the
    // device, so both of these bindings must be present when they are called.
    device.registerService(ISystemInfoService.class, SystemInfoService.class);
    device.registerService(IOpcService.class, OpcConnectService.class);
    device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
    device.registerService(IConfigurationService.class, ConfigurationService.class);
    device.registerService(IUpgradeService.class, UpgradeService.class);
    // The OPC upgrade binding sits next to IUpgradeService and uses an interface from the umg801
    // upgrade package rather than the core service API.
    device.registerService(IOpcUpgradeService.class, OpcUpgradeService.class);
    device.registerService(IModuleService.class, ModuleService.class);
    device.registerService(IOpcPathFetcherService.class, OpcPathFetcherService.class);
    device.registerService(IStorageService.class, StorageService.class);
    device.registerService(IDeviceCacheService.class, DeviceCacheService.class);
    // ILookupCaller and IReferenceLookupCallerService are umg801 interfaces bound to their umg801
    // implementations, alongside the core interfaces.
    device.registerService(ILookupCaller.class, LookupCallerService.class);
    device.registerService(IReferenceLookupCallerService.class, ReferenceLookupCallerService.class);
    device.registerService(IConfigItemGroupService.class, ConfigItemGroupService.class);
    device.registerService(IConfigurationOverwriteService.class, ConfigurationOverwriteService.class);
    device.registerService(IClockCheckService.class, ClockCheckService.class);
    // Binds the reset service shown in this package, which offers only historical-data reset.
    device.registerService(IResetValuesService.class, ResetValuesService.class);
    device.registerService(ISoftwareRebootService.class, SoftwareRebootService.class);
  }

  /**
   * Registers only system info, the OPC service, the OPC connection and the module service. Each
   * uses the same implementation as in registerDeviceServices, so calling both methods binds these
   * four interfaces the same way in either order.
   */
  protected static void registerMinimalDeviceServices(IDevice device) {
    device.registerService(ISystemInfoService.class, SystemInfoService.class);
    device.registerService(IOpcService.class, OpcConnectService.class);
    device.registerService(IOpcConnectionService.class, OpcConnectionService.class);
    device.registerService(IModuleService.class, ModuleService.class);
  }
}
