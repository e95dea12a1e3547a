/*
 * Looks up the localized display text for the ripple control configuration through NbBundle.
 */
package de.telranix.pasw.device.pqa.configuration.rippleControl;

import org.openide.util.NbBundle;

class Bundle {
	private Bundle() {
	}

	static String Device_MainsSignallingVoltage() {
		return NbBundle.getMessage(Bundle.class, "Device.MainsSignallingVoltage");
	}
}
