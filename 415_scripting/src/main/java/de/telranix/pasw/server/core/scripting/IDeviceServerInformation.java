package de.telranix.pasw.server.core.scripting;

/**
 * Server assignment state of one device, as returned by IDeviceServerInformationProvider.
 */
public interface IDeviceServerInformation {

	/**
	 * Is device assigned to the server?
	 * 
	 * @return Is device assigned to the server?
	 */
	public boolean isAssignedToServer();
}
