package de.telranix.pasw.device.configuration.inputoutput2;

import org.openide.util.NbBundle;

/**
 * Provides convenient access to resources via code (no literal strings for keys anymore)<br>
 * One method per key, with parameters if the key has any<br>
 * Use i.e. Bundle.KEY(...) to get a String with all parameters replaced
 */
class Bundle {

	/**
	 * Each method looks up one key in this package's resource bundle. A missing key makes NbBundle
	 * throw MissingResourceException.
	 */
	static String InOut2Config_ConnUsage_COMPARATORGROUP() {
		return NbBundle.getMessage(Bundle.class, "InOut2Config.ConnUsage.COMPARATORGROUP");
	}

	static String InOut2Config_ConnUsage_MODBUSREMOTEOUT() {
		return NbBundle.getMessage(Bundle.class, "InOut2Config.ConnUsage.MODBUSREMOTEOUT");
	}

	/**
	 * DigitalOutputPolarity.toString also builds these two keys from its constant names, so the
	 * constant names and keys must stay in step.
	 */
	static String InOut2Config_OutputPolarity_HIGH_ACTIVE() {
		return NbBundle.getMessage(Bundle.class, "InOut2Config.OutputPolarity.HIGH_ACTIVE");
	}

	static String InOut2Config_OutputPolarity_LOW_ACTIVE() {
		return NbBundle.getMessage(Bundle.class, "InOut2Config.OutputPolarity.LOW_ACTIVE");
	}

	static String InOutUsage_DIGIN_RECORDINGSYNC() {
		return NbBundle.getMessage(Bundle.class, "InOutUsage_DIGIN_RECORDINGSYNC");
	}

	/**
	 * The index fills the {0} placeholder in the key's text.
	 */
	static String InOutUsage_DIGIN_TARIFFCONTROL(Object tariffControlIndex) {
		return NbBundle.getMessage(Bundle.class, "InOutUsage_DIGIN_TARIFFCONTROL", tariffControlIndex);
	}

	static String InOutUsage_DIGIN_TIMESYNCHOUR() {
		return NbBundle.getMessage(Bundle.class, "InOutUsage_DIGIN_TIMESYNCHOUR");
	}

	static String InOutUsage_DIGIN_TIMESYNCMINUTE() {
		return NbBundle.getMessage(Bundle.class, "InOutUsage_DIGIN_TIMESYNCMINUTE");
	}

	static String InOutUsage_DIGOUT_MODBUSREMOTECLOCKTIMER() {
		return NbBundle.getMessage(Bundle.class, "InOutUsage_DIGOUT_MODBUSREMOTECLOCKTIMER");
	}

	static String InOutUsage_DIGOUT_TEMPERATURECONTROL() {
		return NbBundle.getMessage(Bundle.class, "InOutUsage_DIGOUT_TEMPERATURECONTROL");
	}
	
	private void Bundle() {
	}
}
