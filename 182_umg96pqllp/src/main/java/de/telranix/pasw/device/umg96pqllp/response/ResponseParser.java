package de.telranix.pasw.device.umg96pqllp.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParserHWIndexBug;

import java.util.Set;

/**
 * This ResponseParser is specific for the UMG96PQL-LP.
 * 
 */
public class ResponseParser extends AbstractDiscoveryPortResponseParserHWIndexBug
{
	private static final String AMBIGUOUS_RESPONSE = "UMG96PA";

	private static final String SERIAL_NUMBER_START = "21";

	/**
	 * Device type responses of the UMG96PQL-LP.
	 */
	private static final Set<String> DEVICE_TYPE_RESPONSES = Set.of(
		"UMG96PQL-LP", "UMG96-PQ-L-LP");

	@Override
	protected boolean isValidForThisDevice(String responseDeviceType, String[] splitResponse)
	{
		/*
		 * "UMG96PA" is ambiguous; the serial number prefix decides
		 */
		if (AMBIGUOUS_RESPONSE.equals(responseDeviceType))
		{
			String rawSerialNumber = getOptionalPart(splitResponse, 4);
			// Only a serial number starting with "21" accepts an "UMG96PA" response for this
			// device; every other prefix rejects it.
			return rawSerialNumber.startsWith(SERIAL_NUMBER_START);
		}
		else
		{
			// Exact, case-sensitive match against the two listed spellings; "UMG96PA" never
			// reaches this lookup.
			return DEVICE_TYPE_RESPONSES.contains(responseDeviceType);
		}
	}
}
