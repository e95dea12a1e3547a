/*
 * Builds a new UMG103 Device for the given Lookup on each call.
 */
package de.telranix.pasw.device.umg103;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

	@Override
	public IDevice createDevice(Lookup lookup) {
		return new Device(lookup);
	}
}
