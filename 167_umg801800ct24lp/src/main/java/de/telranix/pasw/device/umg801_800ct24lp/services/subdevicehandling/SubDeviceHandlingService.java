/*
 * Replaces or deletes a sub-device by calling the Replace or Delete method on its module's
 * Maintenance node through the root device's OPC service. Each operation looks up module
 * information via the root's module service, derives node paths, loads their node ids in one
 * batch, calls the method and then closes both services in a finally block. Deleting a device
 * without module information does nothing, while a completed deletion posts a module-deleted
 * event.
 */
package de.telranix.pasw.device.umg801_800ct24lp.services.subdevicehandling;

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

	public SubDeviceHandlingService(final IDevice device) {
		super(device);
	}

	/** {@inheritDoc} **/
	@Override
	public void replaceSubDevice(final IDevice newSubDevice) throws IOException {
		// Both services come from the hierarchy's root; the module being replaced belongs to this
		// service's own device, while newSubDevice only supplies the module id passed to the
		// method.
		final IDevice rootDevice = HierarchicalServiceHelper.getRootDevice(getDevice());
		final IOpcService opcService = rootDevice.getService(IOpcService.class);
		final IModuleService moduleService = rootDevice.getService(IModuleService.class);

		try {
			// calculate paths to all nodes required for the method call
			final IModuleInformation module = getModule(moduleService, getDevice());
			final String objectPath = getMaintenancePath(module);
			final String methodPath = getReplaceMethodPath(module);
			// Both paths are resolved in one load, so the getUnsafe lookups below find their ids
			// in the cache.
			final NodeIdCache ids = NodeIdCache.Builder.create(opcService).addPaths(Arrays.asList(objectPath, methodPath)).buildAndLoad();

			// The new device's module id is sent as an unsigned 32-bit argument; a missing module
			// throws IllegalStateException here, before any method is called.
			final Variant newModuleId = new Variant(UnsignedInteger.valueOf(getModule(moduleService, newSubDevice).moduleId()));

			// trigger the replace command
			opcService.callMethod(ids.getUnsafe(objectPath), ids.getUnsafe(methodPath), newModuleId);
		} finally {
			// Runs on success and on any exception, closing both services obtained above.
			moduleService.closeService();
			opcService.closeService();
		}
	}

	private IModuleInformation getModule(final IModuleService moduleService, final IDevice device) throws IOException {
		return moduleService.getModuleForDevice(device)
				.orElseThrow(() -> new IllegalStateException("ModuleInformation for Device could not be found. Maybe device structure is not up to date?"));
	}

	/** {@inheritDoc} **/
	@Override
	public void deleteSubDevice(final IDevice device) throws IOException {
		final IDevice rootDevice = HierarchicalServiceHelper.getRootDevice(getDevice());
		final IOpcService opcService = rootDevice.getService(IOpcService.class);
		final IModuleService moduleService = rootDevice.getService(IModuleService.class);
		try {
			final Optional<IModuleInformation> moduleOpt = moduleService.getModuleForDevice(device);
			// An unknown device gets no method call and no event, but the finally block still
			// closes the services.
			if (!moduleOpt.isPresent()) {
				return;
			}

			// calculate paths to all nodes required for the method call
			final String methodPath = getDeleteMethodPath(moduleOpt);
			final String objectPath = getMaintenancePath(moduleOpt.get());

			final NodeIdCache ids = NodeIdCache.Builder.create(opcService).addPaths(Arrays.asList(methodPath, objectPath)).buildAndLoad();
			opcService.callMethod(ids.getUnsafe(objectPath), ids.getUnsafe(methodPath));

			// Reached only when callMethod returned without throwing.
			publishDeletionEvent(rootDevice);
		} finally {
			moduleService.closeService();
			opcService.closeService();
		}

	}

	private void publishDeletionEvent(final IDevice rootDevice) {
		IEventBusProvider evtBusProvider = rootDevice.getLookup().lookup(IEventBusProvider.class);
		// Without an event bus in the root's lookup, the event is dropped silently.
		if (evtBusProvider != null) {
			evtBusProvider.post(DeviceEvent.didDeleteModule(rootDevice));
		}
	}

	protected static String getReplaceMethodPath(final IModuleInformation module) {
		return Paths.replaceMethod(module.path());
	}

	protected static String getMaintenancePath(final IModuleInformation module) {
		return Paths.maintenance(module.path());
	}

	/**
	 * Calls get() on the Optional, so the caller must check presence first, as deleteSubDevice
	 * does.
	 */
	protected static String getDeleteMethodPath(final Optional<IModuleInformation> module) {
		return Paths.deleteMethod(module.get().path());
	}

}
