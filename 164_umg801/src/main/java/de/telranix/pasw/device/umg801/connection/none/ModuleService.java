/*
 * Module service for unconnected UMG 801 devices, which never report modules. Module listings
 * throw an IOException while the offline-config toggle is off and return empty results while it is
 * on.
 */
package de.telranix.pasw.device.umg801.connection.none;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ModuleService extends BaseService implements IModuleService
{
	public static final String MSG_NO_MODULES = "None connection umg 801 device can not yet have modules.";

	public ModuleService(IDevice dev) {
		super(dev);
	}

	@Override
	public List<IModuleInformation> getModules() throws IOException {
		// Toggle off: an IOException with the no-modules message; toggle on: an empty list.
		if (!ConfigurationService.isOfflineConfigToogleEnabled()) {
			throw new IOException(MSG_NO_MODULES);
		}
		return Collections.emptyList();
	}

	@Override
	public List<IModuleInformation> getInactiveModules() throws IOException {
		if (!ConfigurationService.isOfflineConfigToogleEnabled()) {
			throw new IOException(MSG_NO_MODULES);
		}
		return Collections.emptyList();
	}

	@Override
	public IDevice getDeviceForModule(IModuleInformation mi) {
		// Throws on every call, whatever the toggle state.
		throw new IllegalStateException(MSG_NO_MODULES);
	}

	@Override
	public Optional<IModuleInformation> getModuleForDevice(IDevice device) throws IOException {
		// Empty for any device, independent of the toggle.
		return Optional.empty();
	}

	@Override
	public Map<IModuleInformation, IDevice> retrieveDeviceModules() throws IOException {
		if (!ConfigurationService.isOfflineConfigToogleEnabled()) {
			throw new IOException(MSG_NO_MODULES);
		}
		return Collections.emptyMap();
	}

	/**
	 * Nothing to reset, since this service keeps no state.
	 */
	@Override
	public void reset() {

	}
}
