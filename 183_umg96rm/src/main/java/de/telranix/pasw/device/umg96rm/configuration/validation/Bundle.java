/*
 * Looks up localized validation error texts through NetBeans NbBundle, one each for a missing
 * value, an out-of-range value and an invalid value, each read by a fixed key.
 */
package de.telranix.pasw.device.umg96rm.configuration.validation;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD.FieldNamingConventions")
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

	/** Creates a new instance of Bundle */
	private Bundle() {
	}

}
