/*
 * Decides whether a discovery response belongs to this device: the dashed type string matches on
 * its own, while the undashed one matches only when the response's fifth field starts with the
 * serial prefix.
 */
package de.telranix.pasw.device.umg96pa.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParserHWIndexBug;

@SuppressWarnings("restriction")
public class DiscoveryPortResponseParser extends AbstractDiscoveryPortResponseParserHWIndexBug {

	private static final String AMBIGUOUS_RESPONSE = "UMG96PA"; //$NON-NLS-1$
	private static final String SERIAL_NUMBER_START = "43"; //$NON-NLS-1$
	private static final String DEVICE_TYPE_RESPONSE = "UMG96-PA"; //$NON-NLS-1$

	@Override
	protected boolean isValidForThisDevice(final String responseDeviceType, final String[] splitResponse) {

		if (AMBIGUOUS_RESPONSE.equals(responseDeviceType)) {
			// Index 4 is the fifth split field; for the undashed type a serial such as "43..." is
			// accepted and one such as "12..." is rejected.
			String rawSerialNumber = getOptionalPart(splitResponse, 4);
			return rawSerialNumber.startsWith(SERIAL_NUMBER_START);
		} else {
			return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
		}
	}
}
