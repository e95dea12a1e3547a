package de.telranix.pasw.device.umg509.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

/**
 * Helper class with a parser for a response of a UMG509 device.
 *
 */
public class ResponseParser extends AbstractDiscoveryPortResponseParser {

	private static final String DEVICE_TYPE_RESPONSE = "UMG509";

	@Override
	protected boolean isValidForThisDevice(String responseDeviceType, String[] splitResponse) {
		// Exact, case-sensitive match; a null device type yields false rather than an exception.
		return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
	}
}
