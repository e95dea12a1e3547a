package de.telranix.pasw.device;

import org.openide.util.Lookup;

/**Create a new instance of an IDevice. These instances have not tested for license or config. They are only supposed
 * to be used to create a new instance from which one would test the license, read the config, register add the device to the DeviceManager ...
 */
public interface IDeviceCreator
{
	/**
	 * Returns a bare instance; checking the license, reading the config and registering with the
	 * device manager remain the caller's job.
	 */
	public IDevice createDevice(Lookup lu);
}
