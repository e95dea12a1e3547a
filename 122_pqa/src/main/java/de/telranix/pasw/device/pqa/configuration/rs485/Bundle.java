/*
 * Provides the localized error text that SerialPortConfiguration attaches when two stop bits meet
 * a parity other than none.
 */
package de.telranix.pasw.device.pqa.configuration.rs485;

import org.openide.util.NbBundle;

class Bundle {
	private Bundle() { }

	static String UMG811PQA_SerialPortConfig_StopBitsParityHint() {
		return NbBundle.getMessage(Bundle.class, "UMG811PQA.SerialPortConfig.StopBitsParityHint");
	}
}
