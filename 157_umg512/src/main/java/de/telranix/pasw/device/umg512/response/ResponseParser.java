package de.telranix.pasw.device.umg512.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

/**
 * Die Responseauswertung für das UMG 512
 * 
 */
public class ResponseParser extends AbstractDiscoveryPortResponseParser {

	/** Der zu überprüfende Gerätestring im Device-String der Response */
	private static final String DEVICE_TYPE_RESPONSE = "UMG512";

	/**
	 * Accepts the response only if its device type equals "UMG512" exactly; the check is
	 * case-sensitive and a null type is rejected.
	 */
	@Override
	protected boolean isValidForThisDevice(final String responseDeviceType, final String[] splitResponse) {
		return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
	}
}
