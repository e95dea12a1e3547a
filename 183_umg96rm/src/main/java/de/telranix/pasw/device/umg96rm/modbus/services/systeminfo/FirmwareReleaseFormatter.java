/*
 * Formats the device's firmware release, and the module's firmware release if one was read, as
 * two-decimal numbers. Each raw value is divided by 100.
 */
package de.telranix.pasw.device.umg96rm.modbus.services.systeminfo;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public final class FirmwareReleaseFormatter extends BaseFormatter {

	private static final FirmwareReleaseFormatter INSTANCE = new FirmwareReleaseFormatter();

	private FirmwareReleaseFormatter() {
		super();
	}

	public static FirmwareReleaseFormatter getInstance() {
		return INSTANCE;
	}

	@Override
	public String apply(Optional<DeviceInfoIntern> deviceInfo) {
		Optional<Map<ESystemInformation, Long>> deviceInfoMap = extractInfoMap(deviceInfo);
		// Both values are narrowed from long to int, and either is null when absent.
		Integer fwrelease = deviceInfoMap.map(infoMap -> infoMap.get(ESystemInformation.FirmwareRelease)).map(Long::intValue).orElse(null);
		Integer fwrelmod = deviceInfoMap.map(infoMap -> infoMap.get(ESystemInformation.FirmwareReleaseModule)).map(Long::intValue).orElse(null);
		return fw2String(fwrelease, fwrelmod);
	}

	/**
	 * Converts FWRelease and FWRelease Module to readable format.
	 */
	private String fw2String(Integer fwrelease, Integer fwrelmod) {
		String result;
		// Locale.ENGLISH forces a dot as the decimal separator. For example, 125 becomes "1.25".
		if ((fwrelease != null) && (fwrelmod == null)) {
			result = String.format(Locale.ENGLISH, "%.2f", Float.valueOf((float) fwrelease / 100.0f));
		} else if ((fwrelease != null) && (fwrelmod != null) && ((fwrelmod & 0xFFFF) == 0xFFFF)) {
			result = String.format(Locale.ENGLISH, "%.2f (%s)", Float.valueOf((float) fwrelease / 100.0f), Bundle.UMG96RMModuleInBootload());
		} else if ((fwrelease != null) && (fwrelmod != null)) {
			// For example, 125 and 210 produce "1.25 (label : 2.10)", where label is the localized
			// module firmware text.
			result = String.format(Locale.ENGLISH, "%.2f (%s : %.2f)", Float.valueOf((float) fwrelease / 100.0f), Bundle.Device_UMG96RM_ModuleFWRelease(),
					Float.valueOf((float) fwrelmod / 100.0f));
		} else {
			// An empty string is returned whenever the main firmware release is missing, even if a
			// module release exists.
			result = "";
		}
		return result;
	}

}
