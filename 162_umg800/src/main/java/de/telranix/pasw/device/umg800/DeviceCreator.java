/*
 * Factory that builds a new umg800 Device around each lookup passed to createDevice.
 * DeviceInformation holds one shared instance of it.
 */
package de.telranix.pasw.device.umg800;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {
	@Override
	public IDevice createDevice(Lookup lkp) {
		return new Device(lkp);
	}
}
