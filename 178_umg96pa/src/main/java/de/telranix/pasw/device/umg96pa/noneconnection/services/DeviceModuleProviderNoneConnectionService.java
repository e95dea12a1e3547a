/*
 * Supplies the device module for a device without a connection by reading the module selection
 * held by that device's current connection type.
 */
package de.telranix.pasw.device.umg96pa.noneconnection.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;

import java.util.Optional;

/**
 * Service that reads the selected device module from the connection type
 */
public class DeviceModuleProviderNoneConnectionService extends BaseService implements IDeviceModuleProviderService {

	public DeviceModuleProviderNoneConnectionService(IDevice device) {
		super(device);
	}

	@Override
	public Optional<IDeviceModule> retrieveDeviceModule() {
		// Returns the Optional as is, for example the selection that
		// ConnectionTypeNone.setConnectionString sets, which falls back to the default module when
		// decoding yields nothing.
		return DeviceModuleTools.getModuleSelection(getDevice().getConnectionType());
	}

}
