/*
 * Looks up the localized measurement-mode display name from this package's message bundle.
 */
package de.telranix.pasw.device.umg801.configuration.measurementmode;

import org.openide.util.NbBundle;

class Bundle {
	static String Configuration_MeasurementMode() {
		return NbBundle.getMessage(Bundle.class, "Configuration.MeasurementMode");
	}

	private Bundle() {
	}
}
