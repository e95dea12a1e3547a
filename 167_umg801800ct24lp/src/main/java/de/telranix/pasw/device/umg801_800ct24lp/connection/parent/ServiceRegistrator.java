/*
 * Holds the single service-binding step that the 800-CT24-LP parent connection calls from
 * setupServices. It is a static utility with no instances.
 */
package de.telranix.pasw.device.umg801_800ct24lp.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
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
import de.telranix.pasw.device.umg801_800ct24lp.services.SystemInfoService;
import de.telranix.pasw.device.umg801_800ct24lp.services.subdevicehandling.SubDeviceHandlingService;
import de.telranix.pasw.device.umg801basemodule.services.ValueServiceEmpty;

/**
 * Registers the services of the 800-CT24-LP module on its parent connection.
 */
public final class ServiceRegistrator {

    /**
     * Private so that the class is used only through its static method.
     */
    private ServiceRegistrator() {
    }

    /**
     * The module offers no values of its own (its measurement groups do); values and
     * values-and-paths services are registered for every device, the others only below a
     * connectable root device.
     */
    public static void registrateDeviceServices(IDevice device) {
        device.registerService(IValuesService.class, ValueServiceEmpty.class);
        // Outside this block the bindings are the same two as in the module's ConnectionTypeNone.
        // Both connection types therefore give a device without a connectable root the same
        // services, and the five below appear only with such a root.
        if (HierarchicalServiceHelper.hasConnectableRootDevice(device)) {
            device.registerService(IDeviceCacheService.class, DeviceCacheServiceForSubDevice.class);
            // This is the module's own SystemInfoService, which reads system information under the
            // namespace of the connection's module id.
            device.registerService(ISystemInfoService.class, SystemInfoService.class);
            // The ServiceClassProvider in this package returns OnlineDataServiceUnevenHarmonics as
            // the online data class.
            device.registerService(IServiceClassProvider.class, ServiceClassProvider.class);
            device.registerService(ISubDeviceHandlingService.class, SubDeviceHandlingService.class);
            device.registerService(IResetValuesService.class, ModuleResetValuesService.class);
        }
        // Binds this package's ValuesAndPathsProviderService, which strips the digital input and
        // output entries from the base device's inherited values.
        device.registerService(IValuesAndPathsProviderService.class, ValuesAndPathsProviderService.class);
    }

}
