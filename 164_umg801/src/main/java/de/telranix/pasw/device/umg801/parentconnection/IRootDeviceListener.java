/*
 * Lets a device attach to and detach from its root device.
 */
package de.telranix.pasw.device.umg801.parentconnection;

public interface IRootDeviceListener
{
	void registerToRootDevice();
	
	void unregisterFromRootDevice();
}
