/*
 * Reports and sets a device's offline state through the DeviceInformation found in the data
 * object's lookup. Offline is the inverse of the enabled flag, so setting a device offline clears
 * that flag.
 */
package de.telranix.pasw.project.devices.connectionmode;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.cookies.IDeviceOfflineCookie;

import org.openide.loaders.DataObject;

/**
 * Default implementation for {@link IDeviceOfflineCookie}.
 */
public class DeviceOfflineCookie implements IDeviceOfflineCookie {

	private final DataObject m_DeviceDO;

	/**
	 * Creates a new instance.
	 *
	 * @param deviceDO Device data object
	 */
	public DeviceOfflineCookie(DataObject deviceDO) {
		m_DeviceDO = deviceDO;
	}

	@Override
	public boolean isOffline() {
		// DeviceInformation is looked up on each call rather than kept in a field; the data
		// object's lookup must hold one.
		DeviceInformation devInfo = m_DeviceDO.getLookup().lookup(DeviceInformation.class);
		return !devInfo.isEnabled();
	}

	@Override
	public void setDeviceOffline() {
		DeviceInformation devInfo = m_DeviceDO.getLookup().lookup(DeviceInformation.class);
		devInfo.setEnabled(false);
	}

}
