/*
 * Holds a non-instantiable accessor that fetches the localized stop-bits and parity hint text
 * through NbBundle.
 */
package de.telranix.pasw.device.umg801.configuration.rs485;

class Bundle {

	private Bundle() {
		super();
	}

	/**
	 * 
	 * @return the value associated with "UMG801.SerialPortConfig.StopBitsParityHint"
	 */
	static String UMG801_SerialPortConfig_StopBitsParityHint() {
		return org.openide.util.NbBundle.getMessage(Bundle.class, "UMG801.SerialPortConfig.StopBitsParityHint");
	}

}
