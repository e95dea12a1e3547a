/*
 * Supplies localized labels for serial-port stop-bit and parity choices. Each static method looks
 * up one key via NbBundle in this package's resource bundle, so every key must exist there.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.serialport;

import org.openide.util.NbBundle;

class Bundle {

	static String ComPortConfig_StopBits_ONESTOPBIT() {
		return NbBundle.getMessage(Bundle.class, "ComPortConfig.StopBits.ONESTOPBIT");
	}
	static String ComPortConfig_StopBits_TWOSTOPBITS() {
		return NbBundle.getMessage(Bundle.class, "ComPortConfig.StopBits.TWOSTOPBITS");
	}
	static String Device_Configuration_ComPortParityEven() {
		return NbBundle.getMessage(Bundle.class, "Device.Configuration.ComPortParityEven");
	}
	static String Device_Configuration_ComPortParityNone() {
		return NbBundle.getMessage(Bundle.class, "Device.Configuration.ComPortParityNone");
	}
	static String Device_Configuration_ComPortParityOdd() {
		return NbBundle.getMessage(Bundle.class, "Device.Configuration.ComPortParityOdd");
	}

	/**
	 * Private constructor keeps this a holder of static lookups only.
	 */
	private Bundle() {
	}

}
