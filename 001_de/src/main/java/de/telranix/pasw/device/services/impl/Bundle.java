package de.telranix.pasw.device.services.impl;

import org.openide.util.NbBundle;

class Bundle {

	/**
	 * App file has not been set
	 */
	static String EggService_AppFileNotSet() {
		// The key must exist in this package's Bundle properties; NbBundle throws
		// MissingResourceException otherwise.
		return NbBundle.getMessage(Bundle.class, "EggService.AppFileNotSet");
	}

	private void Bundle() {
	}
}
