/*
 * Recognises a discovery response as belonging to this device when its reported device type is
 * exactly Prodata.
 */
package de.telranix.pasw.device.prodata2.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParserHWIndexBug;

public class ResponseParser extends AbstractDiscoveryPortResponseParserHWIndexBug {

    private static final String DEVICE_TYPE_RESPONSE = "Prodata";

    protected boolean isValidForThisDevice(String deviceTypeResponse, String[] responseValues) {
        // Case-sensitive match; a null device type gives false rather than throwing.
        return DEVICE_TYPE_RESPONSE.equals(deviceTypeResponse);
    }
}
