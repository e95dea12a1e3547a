/*
 * Accepts a discovery reply for this device only when the device type it reports matches exactly.
 */
package de.telranix.pasw.device.umg96rmel.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParserHWIndexBug;

/**
 * Discovery response parser for the UMG96RM-EL.
 */
public class DiscoveryPortResponseParser extends AbstractDiscoveryPortResponseParserHWIndexBug {

    private static final String DEVICE_TYPE_RESPONSE = "UMG96RM-EL";

    @Override
    protected boolean isValidForThisDevice(final String responseDeviceType, final String[] splitResponse) {

        // Called on the constant, so a null type gives false, and the comparison is
        // case-sensitive.
        return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
    }
}
