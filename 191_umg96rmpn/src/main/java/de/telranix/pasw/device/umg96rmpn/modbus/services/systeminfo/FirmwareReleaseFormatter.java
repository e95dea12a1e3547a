/*
 * Singleton that turns the firmware release, plus the extension module release when present, into
 * display text. Each raw value is divided by 100 and shown with two decimals. The English locale
 * keeps the decimal point a dot whatever the user's locale.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.systeminfo;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * FW-Release Formatter
 * 
 *
 */
public class FirmwareReleaseFormatter implements IItemFormatter {
	private static final FirmwareReleaseFormatter INSTANCE = new FirmwareReleaseFormatter();

	private FirmwareReleaseFormatter() {
	}

	public static FirmwareReleaseFormatter getInstance() {
		return INSTANCE;
	}

	@Override
	public String apply(Optional<Map<ESystemInformation, Long>> infoMap) {
		// An empty Optional or a missing key both give null here; present values are narrowed to
		// int.
		Integer fwrelease = infoMap.map(map -> (map.get(ESystemInformation.FirmwareRelease))).map(Long::intValue).orElse(null);
		Integer fwrelmod = infoMap.map(map -> (map.get(ESystemInformation.FirmwareReleaseModule))).map(Long::intValue).orElse(null);
		return fw2String(fwrelease, fwrelmod);
	}

	private String fw2String(Integer fwrelease, Integer fwrelmod) {
		String result;
		// Example: base 215 with no module gives "2.15"; base 215 with module 110 gives "2.15
		// (label : 1.10)".
		if (fwrelease != null && fwrelmod == null) {
			result = String.format(Locale.ENGLISH, "%.2f", (float) fwrelease / 100); //$NON-NLS-1$
		} else if (fwrelease != null && fwrelmod != null) {
			result = String.format(Locale.ENGLISH, "%.2f (%s : %.2f)", //$NON-NLS-1$
					(float) fwrelease / 100, Bundle.Device_UMG96RMPN_FWReleaseExtensionModule(), (float) fwrelmod / 100);
		} else {
			// Reached when the base release is missing, even if a module release exists.
			result = "";
		}
		return result;
	}

}
