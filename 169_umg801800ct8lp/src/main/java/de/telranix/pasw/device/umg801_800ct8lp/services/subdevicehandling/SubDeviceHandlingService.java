/*
 * Replaces or deletes a sub-device by calling a method on its module's Maintenance object through
 * the OPC service of the root device. Both operations first get the root device's OPC and module
 * services and look up the device's module information. They then resolve the node ids of the
 * object and method paths in a single load and call the method. Both services are closed in a
 * finally block. Deletion returns quietly when no module is found, and after a successful call it
 * posts a module-deleted event if the root device has an event bus.
 */
package de.telranix.pasw.device.umg801_800ct8lp.services.subdevicehandling;

import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.events.DeviceEvent;
import de.telranix.pasw.device.core.api.events.IEventBusProvider;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceHandlingService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;

public class SubDeviceHandlingService extends BaseService implements ISubDeviceHandlingService {

    public SubDeviceHandlingService(IDevice device) {
        super(device);
    }

    @Override
    public void replaceSubDevice(IDevice newSubDevice) throws IOException {
        // Services always come from the root of the device hierarchy, whatever level this
        // service's device sits at.
        IDevice rootDevice = HierarchicalServiceHelper.getRootDevice(getDevice());
        IOpcService opcService = rootDevice.getService(IOpcService.class);
        IModuleService moduleService = rootDevice.getService(IModuleService.class);
        
        //first, we need to find the module to be replaced and the module to be inserted
        try {
            // The module of this service's own device is the one being replaced; if it is missing,
            // an IllegalStateException is thrown and the finally block still closes both services.
            IModuleInformation module = getModule(moduleService, getDevice());
            String objectPath = Paths.maintenance(module.path());
            String methodPath = Paths.replaceMethod(module.path());
            
            // Both paths are registered before loading, so getUnsafe below only asks for ids that
            // were just resolved.
            NodeIdCache ids = NodeIdCache.Builder.create(opcService)
                .addPaths(Arrays.asList(objectPath, methodPath))
                .buildAndLoad();

            // The new sub-device's moduleId, wrapped as an unsigned integer, is the Replace
            // method's only argument.
            Variant newModuleId = new Variant(UnsignedInteger.valueOf(getModule(moduleService, newSubDevice).moduleId()));
            opcService.callMethod(ids.getUnsafe(objectPath), ids.getUnsafe(methodPath), newModuleId);
            
        } finally {
            moduleService.closeService();
            opcService.closeService();
        }
    }

    /**
     * Gets the module in the given module service for the given device. Throws an exception if not found.
     *
     * @throws IOException
     *            Could not read module information
     * @throws IllegalStateException
     *            Module not found for device
     */
    private IModuleInformation getModule(IModuleService moduleService, IDevice device) throws IOException {
        return moduleService.getModuleForDevice(device).orElseThrow(() -> new IllegalStateException("ModuleInformation for Device could not be found. Maybe device structure is not up to date?"));
    }


    @Override
    public void deleteSubDevice(IDevice device) throws IOException {
        IDevice rootDevice = HierarchicalServiceHelper.getRootDevice(getDevice());
        IOpcService opcService = rootDevice.getService(IOpcService.class);
        IModuleService moduleService = rootDevice.getService(IModuleService.class);
        
        try {
            // Unlike replace, a missing module is not an error here, so deleting a device that is
            // already gone just returns.
            Optional<IModuleInformation> module = moduleService.getModuleForDevice(device);
            if (!module.isPresent())
                return; //device to be deleted does not seem to be present in config anymore. nothing to do.

            String methodPath = Paths.deleteMethod(module.get().path());
            String objectPath = Paths.maintenance(module.get().path());

            NodeIdCache ids = NodeIdCache.Builder.create(opcService)
                .addPaths(Arrays.asList(methodPath, objectPath))
                .buildAndLoad();
            
            // Delete gets no arguments; the module is chosen by the Maintenance object the method
            // is called on.
            opcService.callMethod(ids.getUnsafe(objectPath), ids.getUnsafe(methodPath));
            
            // The event is posted only if the method call returned without throwing.
            publishDeletionEvent(rootDevice);
        } finally {
            moduleService.closeService();
            opcService.closeService();
        }
    }

    /**
     * If the root device's lookup has no event bus provider, the deletion is not announced.
     */
    private void publishDeletionEvent(IDevice rootDevice) {
        IEventBusProvider evtBusProvider = rootDevice.getLookup().lookup(IEventBusProvider.class);
        
        if (evtBusProvider != null) {
            evtBusProvider.post(DeviceEvent.didDeleteModule(rootDevice));
        }
    }
}
