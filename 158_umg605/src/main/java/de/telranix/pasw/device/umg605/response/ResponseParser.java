package de.telranix.pasw.device.umg605.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

/**
 * Parses the device type response of a UMG605
 *
 */
public class ResponseParser extends AbstractDiscoveryPortResponseParser
{
	/**
	 * The device type that is returned as part of the response String
	 */
	private static final String DEVICE_TYPE_RESPONSE = "UMG605";


	@Override
	protected boolean isValidForThisDevice(final String responseDeviceType, final String[] splitResponse)
	{
		// Constant first, so a null type returns false; the match is exact and case-sensitive.
		return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
	}
}
