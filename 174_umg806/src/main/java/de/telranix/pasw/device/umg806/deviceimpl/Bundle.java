/*
 * Static accessors that return localized strings for their keys from this package's NbBundle
 * resources.
 */
package de.telranix.pasw.device.umg806.deviceimpl;

import org.openide.util.NbBundle;

class Bundle {

	static String Device_Name() {
		return NbBundle.getMessage(Bundle.class, "Device.Name");
	}

	static String Devices_TelranixDinRail() {
		return NbBundle.getMessage(Bundle.class, "Devices.TelranixDinRail");
	}

	private Bundle() {
	}
}
