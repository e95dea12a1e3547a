/*
 * Supplies the localized minimum-firmware hint text, read through NbBundle from this package's
 * message bundle.
 */
package de.telranix.pasw.device.jasic.configuration.firmwarehint;

import org.openide.util.NbBundle;

class Bundle {

	static String Device_Config_FirmwareAtLeast() {

		return NbBundle.getMessage(Bundle.class, "Device.Config.FirmwareAtLeast");
	}

	private Bundle() {}
}
