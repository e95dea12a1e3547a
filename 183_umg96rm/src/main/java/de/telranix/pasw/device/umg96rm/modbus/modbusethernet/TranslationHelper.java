package de.telranix.pasw.device.umg96rm.modbus.modbusethernet;

/**
 * Helper class for translations.
 */
public final class TranslationHelper {

	/**
	 * Holds no members, and instances are not allowed.
	 */
	private TranslationHelper() {
	}
}
