package de.telranix.pasw.device.umg96rm.modbus.modbusethernet;

import org.openide.util.NbBundle;

@SuppressWarnings("javadoc")
class Bundle {

	/**
	 * Returns the localized "DeviceAddress".
	 * 
	 * @return The localized "DeviceAddress".
	 */
	static String Device_DeviceAddress() {
		// NbBundle.getMessage throws MissingResourceException if this key is absent from the
		// package's bundle.
		return NbBundle.getMessage(Bundle.class, "Device.DeviceAddress");
	}

	/**
	 * Returns the localized "Host".
	 * 
	 * @return The localized "Host".
	 */
	static String Device_Host() {
		return NbBundle.getMessage(Bundle.class, "Device.Host");
	}

	/**
	 * Only static accessors, so instances are not allowed.
	 */
	private Bundle() {
	}
}
