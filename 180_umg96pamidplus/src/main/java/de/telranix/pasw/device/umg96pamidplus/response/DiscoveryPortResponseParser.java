package de.telranix.pasw.device.umg96pamidplus.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParserHWIndexBug;

import java.util.Set;

/**
 * This handler processes the discovery port response.
 */
public class DiscoveryPortResponseParser extends AbstractDiscoveryPortResponseParserHWIndexBug {

    /**
     * Valid device types for this connectivity type.
     */
    private static final Set<String> DEVICE_TYPE_RESPONSES = Set.of("UMG96PA-MID+", "UMG96-PA-MID+");

    @Override
    protected boolean isValidForThisDevice(String p_responseDeviceType, String[] p_splitResponse) {
        // Both spellings of the type name, with and without the dash after UMG96, are accepted.
        // The match is exact and case-sensitive, and a null type makes Set.of's contains throw.
        return DEVICE_TYPE_RESPONSES.contains(p_responseDeviceType);
    }
}
