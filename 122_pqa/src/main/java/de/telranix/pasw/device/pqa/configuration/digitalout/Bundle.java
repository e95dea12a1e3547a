/*
 * Supplies localized message texts for the digital output configuration. Each static method looks
 * up one fixed key through NbBundle, which resolves it against the resource bundle of this
 * package, and returns the text used for validation failures.
 */
package de.telranix.pasw.device.pqa.configuration.digitalout;

import org.openide.util.NbBundle;

/** Zugriff auf I18N Texte für de.telranix.pasw.device.pqa.configuration.digitalout. */
class Bundle {

	static String Configuration_ValueOutOfRange() {
		return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
	}

	static String DigitalOutputConfig_PulseWidth_HigherThan320Sec() {
		return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.HigherThan320Sec");
	}

	static String DigitalOutputConfig_PulseWidth_LessThan10Msec() {
		return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.LessThan10Msec");
	}

	static String DigitalOutputConfig_PulseWidth_NotSet() {
		return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.NotSet");
	}

	static String DigitalOutputConfig_PulseWidth_OnlySteps10Msek() {
		return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.PulseWidth.OnlySteps10Msek");
	}

	static String DigitalOutputConfig_S0PulseWidth_Millisek() {
		return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.S0PulseWidth.Millisek");
	}

	static String DigitalOutputConfig_S0ValueType_NotSet() {
		return NbBundle.getMessage(Bundle.class, "DigitalOutputConfig.S0ValueType.NotSet");
	}

	/**
	 * Private constructor, so the class only serves its static lookups and is never instantiated.
	 */
	private Bundle() {
		// do nothing
	}
}
