package de.telranix.pasw.project.devices.cookies;

import org.openide.nodes.Node;

/**
 * Cookie for setting device online/offline. This cookie should be present on device
 * nodes only. Device nodes also normally implement the {@link IConfigureCookie}. Devices
 * that are offline should not be accessed in any PASW operation (e.g. manual readout,
 * variometer on the fly readout) that is not explicitely neither initiated by the user,
 * nor by the project itself (e. g. background read of recorders; currently background
 * reads and various other project operation are not excluded on offline devices; this has
 * to be corrected one day...).
 *
 */
public interface IDeviceOfflineCookie extends Node.Cookie {

	/**
	 * Gets a value indicating whether the corresponding device is offline or not.
	 *
	 * @return {@code true} if the corresponding device is offline; {@code false} if it
	 *         is online
	 */
	boolean isOffline();

	/**
	 * Sets the corresponding device offline.
	 *
	 * @see #isOffline()
	 */
	void setDeviceOffline();

}
