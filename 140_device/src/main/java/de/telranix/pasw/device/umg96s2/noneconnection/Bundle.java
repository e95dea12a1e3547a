/*
 * Looks up localized text for this package through NbBundle, using Bundle.class to locate the
 * package's resource bundle by message key.
 */
package de.telranix.pasw.device.umg96s2.noneconnection;

import org.openide.util.NbBundle;

@SuppressWarnings("javadocs")
class Bundle {

	private Bundle() {
	}

	/**
	 *
	 * @return the translated string for "DeviceConfiguration.DeviceNotConnected"
	 */
	static String DeviceConfiguration_DeviceNotConnected() {
		return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
	}

}
