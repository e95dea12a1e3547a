package de.telranix.pasw.device.umg103plusbase.configuration.peripherals;

/**
 * Collection of common I18N translations related to these classes.
 */
public final class CommonTranslations {

	private CommonTranslations() {
		// hide utility class constructor
	}

	/**
	 * @return translation for a usage that is not set
	 */
	public static String getTranslationNotSet() {
		// Looked up on every call rather than cached, so nothing is stored in a static field.
		return Bundle.InOut2Config_NotSet();
	}

	/**
	 * @return translation for a usage that is not valid
	 */
	public static String getTranslationNotValid() {
		return Bundle.InOut2Config_NotValid();
	}
}
