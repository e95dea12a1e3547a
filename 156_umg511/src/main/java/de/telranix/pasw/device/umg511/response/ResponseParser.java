/*
 * Accepts a discovery-port response as belonging to this device type by checking only the reported
 * device type.
 */
package de.telranix.pasw.device.umg511.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

public class ResponseParser extends AbstractDiscoveryPortResponseParser {
	
	private static final String DEVICE_TYPE_RESPONSE  = "UMG511";

	@Override
	protected boolean isValidForThisDevice(String responseDeviceType, String[] responseDataArray) {
		// The match is exact and case-sensitive, a null type gives false, and responseDataArray is
		// never read.
		return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
	}

}
