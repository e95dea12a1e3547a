/*
 * Gives typed access to two localized strings, each read by key through NbBundle for this package.
 */
package de.telranix.pasw.device.umg96s2.device;

import org.openide.util.NbBundle;

class Bundle {
	static String Device_Name() {
		return NbBundle.getMessage(Bundle.class, "Device.Name");
	}

	static String Devices_TelranixUMG96Series() {
		return NbBundle.getMessage(Bundle.class, "Devices.TelranixUMG96Series");
	}

	private Bundle() {
	}
}
