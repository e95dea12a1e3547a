/*
 * Accepts a discovery-port reply for this device type only when the reported device type is one of
 * two accepted spellings.
 */
package de.telranix.pasw.device.umg96pamid.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

import java.util.Set;

public class DiscoveryPortResponseParser
    extends AbstractDiscoveryPortResponseParser
{

    private static final Set<String> DEVICE_TYPE_RESPONSES = Set.of("UMG96PA-MID", "UMG96-PA-MID");

    /**
     * The match is exact and case-sensitive, and the rest of the split response is ignored.
     */
    protected boolean isValidForThisDevice(final String _responseDeviceType, final String[] _splitResponse) {
        return DEVICE_TYPE_RESPONSES.contains(_responseDeviceType);
    }

}
