/*
 * Fetches the device name and device group texts from this package's resource bundle, using fixed
 * message keys.
 */
package de.telranix.pasw.device.b23.deviceimpl;

import org.openide.util.NbBundle;

class Bundle {

    private Bundle() { }

    static String Device_Name() {
	return NbBundle.getMessage(Bundle.class, "Device.Name");
    }
    static String Devices_TelranixDinRail() {
	return NbBundle.getMessage(Bundle.class, "Devices.TelranixDinRail");
    }
}
