/*
 * Factory that answers each createDevice call with a new Device built on the caller's Lookup.
 */
package de.telranix.pasw.device.emd485ct3;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.emd485ct3.deviceimpl.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

	@Override
	public IDevice createDevice(Lookup lkp) {
		return new Device(lkp);
	}

}
