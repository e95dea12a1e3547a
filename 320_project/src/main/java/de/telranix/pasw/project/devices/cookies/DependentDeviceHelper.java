package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.marker.ILeafDevice;
import de.telranix.pasw.device.core.api.marker.ISubmoduleDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;

import java.util.List;
import java.util.Optional;

public class DependentDeviceHelper {

	/**
	 * Assigns the serverID also to the sub modules of this device
	 * @param devInfo detailed information to a device like serverID etc.
	 * @param serverId id of the server that runs this device
	 */
	static void takeOverDependentDevices(final DeviceInformation devInfo, final int serverId) {
		// A device without a dependency description has no dependents to update, so the method
		// then does nothing.
		Optional<IDeviceDependencyDescription> dependencyDescription = Optional
				.ofNullable(devInfo.getDevice().getLookup().lookup(IDeviceDependencyDescription.class));

		dependencyDescription.ifPresent(description -> {
			final List<IDevice> dependingDevices = description.getDependingDevices();

			dependingDevices.forEach(iDevice -> {
				final DeviceInformation deviceInformation = iDevice.getLookup().lookup(DeviceInformation.class);
				// Dependents that are not sub modules keep their own server ID, and nothing below
				// them is visited.
				if (isSubModule(deviceInformation)) {
					// set serverID
					deviceInformation.setServerID(serverId);
					// Only non-leaf sub modules are descended into, so the server ID spreads down
					// the whole sub module tree; leaves end the recursion.
					if (!isSubModuleLeaf(deviceInformation)) {
						// call recursively
						takeOverDependentDevices(deviceInformation, serverId);
					}
				}
			});
		});
	}

	/**
	 * Checks, if the given device is a sub module
	 * @param devInfo detailed information to a device like serverID etc.
	 * @return true, if the device is a sub module
	 */
	private static boolean isSubModule(DeviceInformation devInfo) {
		final de.telranix.pasw.device.core.api.IDevice device = devInfo.getDevice();
		// A missing device counts as not a sub module, so it is skipped.
		return device != null && device.getLookup().lookup(ISubmoduleDevice.class) != null;
	}

	/**
	 * Checks, if the given device is a sub module leaf
	 * @param devInfo detailed information to a device like serverID etc.
	 * @return true, if the device is a sub module leaf
	 */
	private static boolean isSubModuleLeaf(DeviceInformation devInfo) {
		final de.telranix.pasw.device.core.api.IDevice device = devInfo.getDevice();
		return device != null && device.getLookup().lookup(ILeafDevice.class) != null;
	}

}
