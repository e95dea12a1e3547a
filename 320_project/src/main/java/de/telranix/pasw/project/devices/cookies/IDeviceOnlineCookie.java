package de.telranix.pasw.project.devices.cookies;

import org.openide.nodes.Node;

/**
 * Cookie for setting device online. This cookie should be present on device nodes only.
 * Device nodes also normally implement {@link IDeviceOfflineCookie}
 *
 */
public interface IDeviceOnlineCookie extends Node.Cookie {

	/**
	 * Gets a value indiciating whether the corresponding device is online or not. If the device is
	 * online, all read and write operation with it are possible, otherwise ONLY operations
	 * that were explicitely called by the user shall be executed; all other operations have
	 * to be blocked transperently. This includes readout operations and various other
	 * project operations.
	 *
	 * @return {@code true} if the corresponding device is online; {@code false} if it is offline
	 */
	boolean isOnline();

	/**
	 * Sets the corresponding device online.
	 *
	 * @see #isOnline()
	 */
	void setDeviceOnline();

}
