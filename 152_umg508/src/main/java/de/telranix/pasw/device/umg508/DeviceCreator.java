/*
 * Builds a new Device for the given lookup on every call.
 */
package de.telranix.pasw.device.umg508;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator
implements IDeviceCreator
{
	@Override
	public IDevice createDevice(Lookup lookup)
	{
		return (new Device(lookup));
	}
}
