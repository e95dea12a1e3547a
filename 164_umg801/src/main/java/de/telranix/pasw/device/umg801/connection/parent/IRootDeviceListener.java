package de.telranix.pasw.device.umg801.connection.parent;

/**
 * Listener that is attached to and detached from the root node of the device hierarchy.
 */
public interface IRootDeviceListener
{
	/**
	 * Register at the root node of the current device hierarchy.
	 */
	void registerToRootDevice();

	/**
	 * Unregister from the root node of the current device hierarchy.
	 */
	void unregisterFromRootDevice();
}
