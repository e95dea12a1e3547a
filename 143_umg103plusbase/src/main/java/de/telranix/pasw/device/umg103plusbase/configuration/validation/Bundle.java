/*
 * Returns localized validation error texts: each static method fetches one fixed key from the
 * resource bundle that NbBundle locates for this class's package.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.validation;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD.ClassNamingConventions")
class Bundle {
	static String Configuration_NoValueSpecified() {
		return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
	}

	static String Configuration_ValueOutOfRange() {
		return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
	}

	static String Device_Config_InvalidValue() {
		return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
	}

	/**
	 * Private so the class is never instantiated and only serves its static lookups.
	 */
	private Bundle() {
	}
}
