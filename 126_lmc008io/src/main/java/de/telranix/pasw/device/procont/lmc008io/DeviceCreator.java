package de.telranix.pasw.device.procont.lmc008io;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.procont.lmc008io.deviceimpl.Device;

import org.openide.util.Lookup;

/**
 * This class creates the class needed by the device system to interact with the device.
 */
public class DeviceCreator implements IDeviceCreator {

	/**
	 * Creates a new device to use with the instance of the client.
	 */
	@Override
	public IDevice createDevice(final Lookup defaultLookup) {
		// Each call returns a new Device; Device itself adds this model's Modbus template to the
		// given lookup.
		return new Device(defaultLookup);

	}

}
