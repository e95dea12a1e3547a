package de.telranix.pasw.device.umg96pa.configuration.peripherals;

/**
 * Class used for encapsulation of necessary Translations in multiple configuration-objects
 */
public final class CommonTranslations {

	/**
	 * Holds only static accessors and is never instantiated.
	 */
	private CommonTranslations() {
		// nothing to do here
	}

	/**
	 * Delivers the Translation for 'Not set'
	 * @return the Translation for 'Not set'
	 */
	public static String getTranslationNotSet() {
		return Bundle.InOut2Config_NotSet();
	}

	/**
	 * Delivers the Translation for 'Not valid'
	 * @return the Translation for 'Not valid'
	 */
	public static String getTranslationNotValid() {
		return Bundle.InOut2Config_NotValid();
	}
}
