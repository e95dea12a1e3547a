package de.telranix.pasw.device.umg103plusbase.configuration.peripheralsconfigtools;

import org.openide.util.NbBundle;

/**
 * Resource bundle accessor for internationalized {@link String}
 * literals.
 */
class Bundle {

	static String Device_PeripheralsSettings_AnalogueOut() {
		// The key must exist in this package's resource bundle; otherwise NbBundle throws
		// MissingResourceException.
		return NbBundle.getMessage(Bundle.class, "Device.PeripheralsSettings.AnalogueOut");
	}

	private Bundle() {
		// hide utility class constructor
	}
}
