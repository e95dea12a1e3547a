package de.telranix.pasw.device.umg96pa.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParserHWIndexBug;

/**
 * Response parser for UMG96PA
 *
 */
public class ResponseParser extends AbstractDiscoveryPortResponseParserHWIndexBug {

	private static final String AMBIGUOUS_RESPONSE = "UMG96PA";
	private static final String SERIAL_NUMBER_START = "43";
	private static final String DEVICE_TYPE_RESPONSE = "UMG96-PA";
	
	
	/*
	 * An ambiguous device type response is only accepted if the serial number matches.
	 */
	protected boolean isValidForThisDevice(final String responseDeviceType, final String [] splitResponse) {

		// The bare "UMG96PA" type alone is not enough; the fifth response field, the serial
		// number, must start with "43".
		if (AMBIGUOUS_RESPONSE.equals (responseDeviceType)) {
			String rawSerialNumber = getOptionalPart (splitResponse, 4);
			return rawSerialNumber.startsWith (SERIAL_NUMBER_START);
		} else { 
		    // Any other type must equal "UMG96-PA" exactly, with no serial check.
		    return DEVICE_TYPE_RESPONSE.equals (responseDeviceType);
		}
	}

}
