/*
 * Formats the serial-number entry of an optional info map as two zero-padded four-digit groups. It
 * returns an empty string when the map or the entry is absent.
 */
package de.telranix.pasw.device.prodata2.modbus.services.systeminfo;

import java.util.Map;
import java.util.Optional;

public class SerialNumberFormatter implements IItemFormatter {
	private static final int SERENUMRADIX = 10000;
	private static final SerialNumberFormatter INSTANCE = new SerialNumberFormatter();
	
	private SerialNumberFormatter() {
	}
	
	public static SerialNumberFormatter getInstance() {
		return INSTANCE;
	}
	
	@Override
	public String apply(Optional<Map<ESystemInformation, Long>> infoMap) {
		return infoMap
			.map(map -> map.get(ESystemInformation.SerialNumber))
			.map(Long::intValue)
			.map(intValue -> getSerenumString(intValue))
			.orElse("");
	}
	
	/**
	 * Splits the number at 10000, so 12345678 gives "1234-5678" and 56 gives "0000-0056".
	 */
	public static String getSerenumString(int serenum) {
		return String.format("%04d-%04d",
				serenum / SERENUMRADIX,
				serenum % SERENUMRADIX);
	}
}
