package de.telranix.pasw.device.restclient.noneconnection;

import org.openide.util.NbBundle;

/**
 * Simple wrapper for the Bundle.properties file
 */
class Bundle {

	static String Device_ConnectionNotConfigured() {
		// Resolves the key from the Bundle.properties beside this class.
		return NbBundle.getMessage(Bundle.class, "Device.ConnectionNotConfigured");
	}

	private void Bundle() {
	}
}
