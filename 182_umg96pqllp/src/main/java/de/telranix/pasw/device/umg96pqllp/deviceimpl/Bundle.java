package de.telranix.pasw.device.umg96pqllp.deviceimpl;

import org.openide.util.NbBundle;

/**
 * Access to the localized messages of this package via {@link NbBundle}.
 */
class Bundle {
	
	/**
	 * @return The localized device name.
	 */
	static String Device_Name() {
		// The key must exist in this package's Bundle properties, or NbBundle throws
		// MissingResourceException.
		return NbBundle.getMessage(Bundle.class, "Device.Name");
	}
	
	/**
	 * @return The localized name of the device group.
	 */
	static String Devices_TelranixUMG96Series() {
		return NbBundle.getMessage(Bundle.class, "Devices.TelranixUMG96Series");
	}
	
	private Bundle() {
	}
}
