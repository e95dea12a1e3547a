/*
 * Accepts a discovery-port response only when its reported device type exactly matches the
 * UMG96RM-PN identifier, ignoring the other split fields.
 */
package de.telranix.pasw.device.umg96rmpn.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

/**
 * Response parser for UMG96RM-PN devices.
 */
public class ResponseParser extends AbstractDiscoveryPortResponseParser {

	private static final String DEVICE_TYPE_RESPONSE = "UMG96RM-PN";

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isValidForThisDevice(final String responseDeviceType, @SuppressWarnings("unused") final String[] splitResponse) {
		// The match is case-sensitive, and a null device type gives false.
		return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
	}
}
