/*
 * Looks up the localized device-not-connected warning from this package's NetBeans resource
 * bundle.
 */
package de.telranix.pasw.device.umg801.connection.none;

class Bundle {

	static String DeviceConfiguration_DeviceNotConnected() {
		return org.openide.util.NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
	}

	private Bundle() {
	}
}
