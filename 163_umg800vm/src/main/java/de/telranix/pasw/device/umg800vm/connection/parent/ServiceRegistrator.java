/*
 * Registers service implementations on a device, pairing each service interface with the class to
 * use for it. `ConnectionTypeParent.setupServices` is the caller. The private constructor leaves
 * only the static method.
 */
package de.telranix.pasw.device.umg800vm.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.umg800vm.services.SystemInfoService;
import de.telranix.pasw.device.umg800vm.services.ValuesService;
import de.telranix.pasw.device.umg801.connection.opc.ModuleResetValuesService;
import de.telranix.pasw.device.umg801.services.DeviceCacheServiceForSubDevice;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.device.umg801.services.IServiceClassProvider;
import de.telranix.pasw.device.umg801.services.IValuesAndPathsProviderService;

public final class ServiceRegistrator {

    private ServiceRegistrator() {
    }

    static void registrateDeviceServices(IDevice device) {

        device.registerService(IValuesService.class, ValuesService.class);

        // The cache, system info, class provider and reset services are registered only when the
        // helper reports a connectable root device; otherwise the device gets just the values and
        // path provider services.
        if (HierarchicalServiceHelper.hasConnectableRootDevice(device)) {
            device.registerService(IDeviceCacheService.class, DeviceCacheServiceForSubDevice.class);
            device.registerService(ISystemInfoService.class, SystemInfoService.class);
            device.registerService(IServiceClassProvider.class, ServiceClassProvider.class);
            device.registerService(IResetValuesService.class, ModuleResetValuesService.class);
        }

        // Registered in both cases, so a device without a connectable root can still answer path
        // lookups for its child groups.
        device.registerService(IValuesAndPathsProviderService.class, ValuesAndPathsProviderService.class);
    }
}
