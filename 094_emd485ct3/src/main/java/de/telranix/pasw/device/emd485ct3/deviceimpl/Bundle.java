/*
 * Static accessors that fetch the Device.Name and Devices.TelranixDinRail messages from this
 * package's NbBundle; the class cannot be instantiated.
 */
package de.telranix.pasw.device.emd485ct3.deviceimpl;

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
