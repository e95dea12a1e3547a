/*
 * Turns the firmware-release entry of an optional info map into text with two decimals, treating
 * the raw value as hundredths, so 123 becomes "1.23". A missing map or a missing entry yields an
 * empty string.
 */
package de.telranix.pasw.device.prodata2.modbus.services.systeminfo;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public class FirmwareReleaseFormatter implements IItemFormatter {
	private static final FirmwareReleaseFormatter INSTANCE = new FirmwareReleaseFormatter();
	
	private FirmwareReleaseFormatter() {
	}
	
	public static FirmwareReleaseFormatter getInstance() {
		return INSTANCE;
	}
	
	@Override
	public String apply(Optional<Map<ESystemInformation, Long>> infoMap) {
		return infoMap
			.map(deviceInfoMap -> deviceInfoMap.get(ESystemInformation.FirmwareRelease))
			.map(Long::intValue)
			.map(this::fw2String)
			.orElse("");
	}
	
	/**
	 * Locale.ENGLISH forces a dot as the decimal separator, whatever the default locale is.
	 */
	private String fw2String(Integer fwrelease) {
		return fwrelease == null?"": String.format(Locale.ENGLISH,"%.2f", fwrelease/100.0f);
	}
}
