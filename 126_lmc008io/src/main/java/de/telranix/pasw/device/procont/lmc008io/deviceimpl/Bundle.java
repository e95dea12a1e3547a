package de.telranix.pasw.device.procont.lmc008io.deviceimpl;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD.UseUtilityClass")
class Bundle {

	/**
	 * Gets the display name of the device.
	 */
	static String Device_Name() {
		// A missing key in this package's Bundle properties throws MissingResourceException when
		// looked up.
		return NbBundle.getMessage(Bundle.class, "Device.Name");
	}

	/**
	 * Gets the group name of devices from this series.
	 */
	static String Devices_PROCONTSeries() {
		return NbBundle.getMessage(Bundle.class, "Devices.PROCONTSeries");
	}

	private Bundle() {
		// prevent instantiation
	}

}
