/*
 * Supplies localized labels for the Off, Automatic and Manual transient modes. Each is fetched
 * through NbBundle from this package's resource bundle by a dotted key that mirrors the method
 * name.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig;

import org.openide.util.NbBundle;

class Bundle {

	static String TransientConfig_TransientMode_Automatic() {
		return NbBundle.getMessage(Bundle.class, "TransientConfig.TransientMode.Automatic");
	}
	static String TransientConfig_TransientMode_Manual() {
		return NbBundle.getMessage(Bundle.class, "TransientConfig.TransientMode.Manual");
	}
	static String TransientConfig_TransientMode_Off() {
		return NbBundle.getMessage(Bundle.class, "TransientConfig.TransientMode.Off");
	}
	private Bundle() {
	}
}
