/*
 * Singleton that shows the serial number as two four-digit groups, splitting it at 10000; it
 * returns an empty string when the map or the entry is absent.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.systeminfo;

import java.util.Map;
import java.util.Optional;

/**
 * Serialnumber Formatter
 * 
 *
 */
public class SerialNumberFormatter implements IItemFormatter {
	private static final SerialNumberFormatter INSTANCE = new SerialNumberFormatter();

	private static final int SERENUMRADIX = 10000;

	private SerialNumberFormatter() {
	}

	public static SerialNumberFormatter getInstance() {
		return INSTANCE;
	}

	@Override
	public String apply(Optional<Map<ESystemInformation, Long>> infoMap) {
		// The long is narrowed to int before it is split into groups.
		return infoMap.map(map -> (map.get(ESystemInformation.SerialNumber))).map(longValue -> longValue.intValue()).map(SerialNumberFormatter::getSerenumString).orElse(""); //$NON-NLS-1$
	}

	public static String getSerenumString(int serenum) {
		// Example: 12345678 gives "1234-5678", and 56789 gives "0005-6789", because each group is
		// zero-padded to four digits.
		return String.format("%04d-%04d", serenum / SERENUMRADIX, serenum % SERENUMRADIX); //$NON-NLS-1$
	}
}
