package de.telranix.pasw.server.core.scripting;

import de.telranix.pasw.database.DeviceInformation;

/**
 * Supplies the server assignment of each device; requestors receive it through setChecker.
 */
public interface IDeviceServerInformationProvider {

	/**
	 * Get the server information of a device.
	 * 
	 * @param deviceInformation
	 *            Device to be examined.
	 * @return Server information of the device.
	 */
	public IDeviceServerInformation getServerInformation(DeviceInformation deviceInformation);
}
