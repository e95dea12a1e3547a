/*
 * Creates a fresh device for the supplied Lookup on each call and keeps no state.
 */
package de.telranix.pasw.device.umg605us;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

	@Override
	public IDevice createDevice(final Lookup lookup) {
		return new Device(lookup);
	}
}
