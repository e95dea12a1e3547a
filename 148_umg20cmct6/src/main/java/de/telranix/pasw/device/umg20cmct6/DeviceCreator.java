/*
 * Creates a new Device on each call, passing the given Modbus service lookup to its constructor;
 * no instance is cached or reused.
 */
package de.telranix.pasw.device.umg20cmct6;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.umg20cmct6.deviceimpl.Device;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

	@Override
	public IDevice createDevice(Lookup modbusServiceLookup) {
		return new Device(modbusServiceLookup);
	}

}
