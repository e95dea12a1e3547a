/*
 * Singleton that shows the hardware release as a plain decimal integer, or "-" when the map or its
 * entry is absent.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.systeminfo;

import java.util.Map;
import java.util.Optional;

/**
 * Hardware-Release Formatter
 * 
 *
 */
public class HardwareReleaseFormatter implements IItemFormatter {
	private static final HardwareReleaseFormatter INSTANCE = new HardwareReleaseFormatter();

	private HardwareReleaseFormatter() {
	}

	public static HardwareReleaseFormatter getInstance() {
		return INSTANCE;
	}

	@Override
	public String apply(Optional<Map<ESystemInformation, Long>> infoMap) {
		// The long is narrowed to int before formatting.
		return infoMap.map(map -> (map.get(ESystemInformation.HardwareRelease))).map(Long::intValue).map(t -> String.format("%d", t)).orElse("-"); //$NON-NLS-1$
	}

}
