/*
 * Decides whether a discovery reply belongs to this device. A device-type string in
 * DEVICE_TYPE_RESPONSES matches directly. The ambiguous type string is accepted only when the
 * response part at index 4 begins with SERIAL_NUMBER_START.
 */
package de.telranix.pasw.device.umg96pqllp.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParserHWIndexBug;

import java.util.Set;

public class DiscoveryPortResponseParser extends AbstractDiscoveryPortResponseParserHWIndexBug {

    private static final String AMBIGUOUS_RESPONSE = "UMG96PA";
    private static final String SERIAL_NUMBER_START = "21";
    private static final Set<String> DEVICE_TYPE_RESPONSES = Set.of("UMG96PQL-LP", "UMG96-PQ-L-LP");

    @Override
    protected boolean isValidForThisDevice(String responseDeviceType, String[] splitResponse) {
        // no discrimination between UMG96PA and UMG96PQL-LP is possible, so check the serial number
        if (AMBIGUOUS_RESPONSE.equals(responseDeviceType)) {
            String rawSerialNumber = getOptionalPart(splitResponse, 4);
            // Example: a serial part "21xxxx" yields true and "20xxxx" yields false, so the
            // ambiguous reply is claimed only for that serial range.
            return rawSerialNumber.startsWith(SERIAL_NUMBER_START);
        } else {
            // Any other type string must match one of the two listed spellings exactly.
            return DEVICE_TYPE_RESPONSES.contains(responseDeviceType);
        }
    }

}
