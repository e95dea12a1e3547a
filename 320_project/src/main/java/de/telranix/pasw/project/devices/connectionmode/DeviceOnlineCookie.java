/*
 * Mirrors DeviceOfflineCookie: online means the DeviceInformation from the data object's lookup is
 * enabled, and setting a device online sets that flag to true.
 */
package de.telranix.pasw.project.devices.connectionmode;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.cookies.IDeviceOnlineCookie;

import org.openide.loaders.DataObject;

/**
 * Default implementation for {@link IDeviceOnlineCookie}.
 */
public class DeviceOnlineCookie implements IDeviceOnlineCookie {

	private final DataObject m_DeviceDO;

	/**
	 * Creates a new instance.
	 *
	 * @param deviceDO Device data object
	 */
	public DeviceOnlineCookie(DataObject deviceDO) {
		m_DeviceDO = deviceDO;
	}

	@Override
	public boolean isOnline() {
		DeviceInformation devInfo = m_DeviceDO.getLookup().lookup(DeviceInformation.class);
		return devInfo.isEnabled();
	}

	@Override
	public void setDeviceOnline() {
		// This is the same flag the offline cookie clears, so the two cookies always report
		// opposite states for one device.
		DeviceInformation devInfo = m_DeviceDO.getLookup().lookup(DeviceInformation.class);
		devInfo.setEnabled(true);
	}

}
