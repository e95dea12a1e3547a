/*
 * Accepts a discovery-port response as this device's only when its reported device type exactly
 * matches a fixed identifier.
 */
package de.telranix.pasw.device.umg806lp.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

 public class ResponseParser extends AbstractDiscoveryPortResponseParser {
    private static final String DEVICE_TYPE_RESPONSE = "UMG806-LP";
    /**
     * Case-sensitive, ignores the other split fields, and returns false for a null type.
     */
    protected boolean isValidForThisDevice(String responseDeviceType, String[] splitResponse) {
        return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
    }

}
