/*
 * Binds service interfaces to implementation classes on a device. The values service and the
 * values-and-paths provider are registered for every device. Six more services are added only when
 * HierarchicalServiceHelper reports a connectable root device: the device cache, system info,
 * service class provider, sub-device handling, config item groups and value reset.
 * ConnectionTypeParentAndModule.setupServices calls this once per device.
 */
package de.telranix.pasw.device.umg801_800ct8lp.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IConfigItemGroupService;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceHandlingService;
import de.telranix.pasw.device.umg801.connection.opc.ModuleResetValuesService;
import de.telranix.pasw.device.umg801.services.DeviceCacheServiceForSubDevice;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.device.umg801.services.IServiceClassProvider;
import de.telranix.pasw.device.umg801.services.IValuesAndPathsProviderService;
import de.telranix.pasw.device.umg801_800ct8lp.services.ConfigItemGroupService;
import de.telranix.pasw.device.umg801_800ct8lp.services.SystemInfoService;
import de.telranix.pasw.device.umg801_800ct8lp.services.ValuesService;
import de.telranix.pasw.device.umg801_800ct8lp.services.subdevicehandling.SubDeviceHandlingService;

public final class ServiceRegistrator {

    /**
     * The private constructor keeps this class as a holder of static methods only.
     */
    private ServiceRegistrator() {
    }

    /**
     * The method is package-private, so only code in this package, such as the connection type's
     * setupServices, can trigger registration.
     */
    static void registrateDeviceServices(IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
        // Without a connectable root device, none of the six services in this block exist on the
        // device.
        if (HierarchicalServiceHelper.hasConnectableRootDevice(device)) {
            device.registerService(IDeviceCacheService.class, DeviceCacheServiceForSubDevice.class);
            device.registerService(ISystemInfoService.class, SystemInfoService.class);
            // Through this entry, callers learn to use OnlineDataServiceUnevenHarmonics for online
            // data.
            device.registerService(IServiceClassProvider.class, ServiceClassProvider.class);
            device.registerService(ISubDeviceHandlingService.class, SubDeviceHandlingService.class);
            device.registerService(IConfigItemGroupService.class, ConfigItemGroupService.class);
            device.registerService(IResetValuesService.class, ModuleResetValuesService.class);
        }
        // This registration runs whether or not the root-device branch was taken.
        device.registerService(IValuesAndPathsProviderService.class, ValuesAndPathsProviderService.class);
    }

}
