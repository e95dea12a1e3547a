package de.telranix.pasw.application.device;

import de.telranix.pasw.device.IDevice;

/**
 * A Filter to show only a given set of devices.<br>
 * Perhaps they have the same services or the same usage...
 * 
 * @see DeviceList
 */
public interface IDeviceFilter
{
	/**
	 * @param device
	 * @return should only return true if the filter accepts the device
	 */
	public boolean accept(IDevice device);
}
