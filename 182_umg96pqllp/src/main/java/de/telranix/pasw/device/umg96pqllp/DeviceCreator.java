/*
 * Factory that builds a new Device on each call and hands it the caller's Lookup, which becomes
 * the first delegate of the device's own lookup.
 */
package de.telranix.pasw.device.umg96pqllp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg96pqllp.deviceimpl.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {
	
	@Override
	public IDevice createDevice	(Lookup lookup) {
		return new Device(lookup);
	}
}
