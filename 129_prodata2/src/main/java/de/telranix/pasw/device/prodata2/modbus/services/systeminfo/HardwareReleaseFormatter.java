/*
 * Formats the hardware-index entry of an optional info map as a plain decimal integer, so 7
 * becomes "7". An absent map or entry gives an empty string, and the single shared instance comes
 * from getInstance.
 */
package de.telranix.pasw.device.prodata2.modbus.services.systeminfo;

import java.util.Map;
import java.util.Optional;

public class HardwareReleaseFormatter implements IItemFormatter{
	private static final HardwareReleaseFormatter INSTANCE = new HardwareReleaseFormatter();
	
	private HardwareReleaseFormatter() {
	}
	
	public static HardwareReleaseFormatter getInstance() {
		return INSTANCE;
	}
	
	@Override
	public String apply(Optional<Map<ESystemInformation, Long>> infoMap) {
		return infoMap
				.map(map -> map.get(ESystemInformation.HardwareIndex))
				.map(Long::intValue)
				.map(hwrelease -> String.format("%d", hwrelease))
				.orElse("");
	}
	
}
