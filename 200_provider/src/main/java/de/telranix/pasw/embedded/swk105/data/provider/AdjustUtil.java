package de.telranix.pasw.embedded.swk105.data.provider;

import de.telranix.pasw.embedded.swk105.data.protobuf.Adjust;
import de.telranix.pasw.embedded.swk105.data.protobuf.Enums;
import de.telranix.pasw.embedded.swk105.data.protobuf.Info;
import de.telranix.pasw.embedded.swk105.shared.logging.Logging;
import de.telranix.pasw.embedded.swk105.shared.rest.RestMethod;
import de.telranix.pasw.embedded.swk105.shared.rest.RestRequestSimple;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResult;

import org.slf4j.Logger;

/**
 * Package-private helpers that apply a changed adjustment item and report a REST result.
 */
class AdjustUtil {

	/** Firmware revision (to be made: Just hardwired here for now) */
	private static final int FIRMWARE_REVISION = 1;
	
	/** Bootloader revision (to be made: Just hardwired here for now) */
	private static final int BOOTLOADER_REVISION = 1;
	
	/** Logger instance */
	private static final Logger LOGGER = Logging.getInstance().getLogger();
	
	
	/**
	 * Handles device adjustment meta information change.
	 * 
	 * @param adjustDevice New adjustment meta information.
	 * @return REST result
	 */
	public static RestResult handleDeviceChange(Adjust.AdjustDevice adjustDevice) {
		LOGGER.info("Device adjustage changed. Applying...\n" + adjustDevice);
		
		// Build required info meta information
		Info.InfoDevice.Builder infoBase = Info.InfoDevice.newBuilder();
		// Only the device id, serial number and hardware version come from the adjustment. The
		// variant and both revisions are fixed values set below.
		infoBase.setDeviceId(adjustDevice.getDeviceId());
		infoBase.setSerialNo(adjustDevice.getSerialNo());
		infoBase.setHwVersion(adjustDevice.getHwVersion());
		
		// Variant (to be made: Just hardwired here for now)
		infoBase.setVariant(Enums.DeviceVariant.DEVVAR_5A);
		
		// Bootloader and firmware revision (to be made: just hardwired here for now)
		infoBase.setBlVersion(BOOTLOADER_REVISION);
		infoBase.setFwVersion(FIRMWARE_REVISION);
		
		// Write device info
		DataProviders.getInfo().processBase(RestRequestSimple.of(RestMethod.POST, infoBase.build()));
		// The response from processBase is discarded, so this always returns NOTHING, whatever the
		// info provider answered.
		return RestResult.NOTHING;
	}
	
	
	/**
	 * Handles measurement adjustment change.
	 * 
	 * @param adjustMeas                                  New measurement adjustment information.
	 * @return REST result
	 */
	public static RestResult handleMeasChange(Adjust.AdjustMeas adjustMeas) {
		// This only logs the change. No measurement adjustment is applied here, and the result is
		// always NOTHING.
		LOGGER.info("Meas adjustage changed. Applying...\n" + adjustMeas);
		// nothing to do for now
		return RestResult.NOTHING;
	}
}
