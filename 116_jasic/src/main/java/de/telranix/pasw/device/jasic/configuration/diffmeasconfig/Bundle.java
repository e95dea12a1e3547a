/*
 * Gives static access to three localized texts, each fetched by key through NbBundle from this
 * package's resource bundle; the private constructor prevents instances.
 */
package de.telranix.pasw.device.jasic.configuration.diffmeasconfig;

import org.openide.util.NbBundle;

class Bundle {
	static String DiffMeasConfig_Device_MinTimeUnit() {
		return NbBundle.getMessage(Bundle.class, "DiffMeasConfig.Device.MinTimeUnit");
	}
	static String DiffMeasConfig_L5_additionalDesc() {
		return NbBundle.getMessage(Bundle.class, "DiffMeasConfig.L5.additionalDesc");
	}
	static String DiffMeasConfig_L6_additionalDesc() {
		return NbBundle.getMessage(Bundle.class, "DiffMeasConfig.L6.additionalDesc");
	}
	private Bundle() {
	}
}
