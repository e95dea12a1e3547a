/*
 * Builds a new Device on each call and passes the given Lookup to its constructor.
 */
package de.telranix.pasw.device.umg605;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator
{

	@Override
	public IDevice createDevice(Lookup lookup)
	{
		return new Device(lookup);
	}
	
}
