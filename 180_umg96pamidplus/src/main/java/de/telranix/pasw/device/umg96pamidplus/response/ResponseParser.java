/*
 * Accepts discovery-port responses only when the reported device type exactly matches one of two
 * fixed spellings, overriding the superclass's validity check.
 */
package de.telranix.pasw.device.umg96pamidplus.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParserHWIndexBug;

import java.util.Set;

public class ResponseParser extends AbstractDiscoveryPortResponseParserHWIndexBug {

    /**
     * Matching is exact and case-sensitive, so any other spelling is rejected.
     */
    private static final Set<String> DEVICE_TYPE_RESPONSES = Set.of("UMG96PA-MID+", "UMG96-PA-MID+");

    @Override
    protected boolean isValidForThisDevice(final String responseDeviceType, final String[] splitResponse) {
        // Only the device type decides; splitResponse is ignored.
        return DEVICE_TYPE_RESPONSES.contains(responseDeviceType);
    }
}
