package de.telranix.pasw.device.umg96pql.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParserHWIndexBug;

import java.util.Set;

public class DiscoveryPortResponseParser extends AbstractDiscoveryPortResponseParserHWIndexBug {

    /**
     * Some devices report this type instead of UMG96PQ-L, so only the serial number below decides
     * whether it is accepted.
     */
    private static final String AMBIGUOUS_RESPONSE = "UMG96PA";
    private static final Set<String> SERIAL_NUMBER_STARTS = Set.of("27", "29");
    private static final Set<String> DEVICE_TYPE_RESPONSES = Set.of("UMG96PQL", "UMG96PQ-L", "UMG96-PQ-L", "UMG96-PQ-L-IT");

    @Override
    protected boolean isValidForThisDevice(String responseDeviceType, String[] splitResponse) {
        if (AMBIGUOUS_RESPONSE.equals(responseDeviceType)) {
            // sometimes there are devices which respond "UMG96PA" (but they are UMG96PQ-L)
            // according to the serial number we can differ whether it is information is correct or not
            final String rawSerialNumber = getOptionalPart(splitResponse, 4);
            // Accepted only if the serial starts with "27" or "29", e.g. "2912345" passes and
            // "3012345" fails.
            return SERIAL_NUMBER_STARTS.stream() //
                    .anyMatch(rawSerialNumber::startsWith);
        } else {
            // Exact, case-sensitive match; any other spelling is rejected.
            return DEVICE_TYPE_RESPONSES.contains(responseDeviceType);
        }
    }

}
