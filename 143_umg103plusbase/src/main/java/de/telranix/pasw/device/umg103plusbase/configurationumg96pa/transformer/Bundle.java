/*
 * Holds static accessors, each returning one localized message fetched through NbBundle by a fixed
 * key and resolved relative to this class, so code in the package gets captions and validation
 * texts without handling keys itself.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer;

import org.openide.util.NbBundle;

class Bundle {

	static String Configuration_NoValueSpecified() {
		return NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
	}

	static String Configuration_ValueMustBeInteger() {
		return NbBundle.getMessage(Bundle.class, "Configuration.ValueMustBeInteger");
	}

	static String Configuration_ValueOutOfRange() {
		return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
	}

	static String Device_Config_InvalidValue() {
		return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
	}

	static String Device_UMG96PA_TransformerL4() {
		return NbBundle.getMessage(Bundle.class, "Device.UMG96PA.TransformerL4");
	}

	static String Device_UMG96PA_TransformerOverall() {
		return NbBundle.getMessage(Bundle.class, "Device.UMG96PA.TransformerOverall");
	}

	/**
	 * Private so the class serves only as a holder of static lookups.
	 */
	private Bundle() {
	}
}
