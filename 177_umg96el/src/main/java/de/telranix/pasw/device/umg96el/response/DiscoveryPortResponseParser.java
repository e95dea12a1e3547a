/*
 * Supplies the device-type check for the inherited discovery-port response parser, accepting only
 * responses whose device type is exactly UMG96EL.
 */
package de.telranix.pasw.device.umg96el.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

public class DiscoveryPortResponseParser extends AbstractDiscoveryPortResponseParser {

    private static final String DEVICE_TYPE_RESPONSE = "UMG96EL";

    @Override
    protected boolean isValidForThisDevice(String responseDeviceType, String[] splitResponse) {
        // The comparison is case-sensitive, and calling equals on the constant means a null device
        // type returns false instead of throwing.
        return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
    }

}
