/*
 * Recognises discovery-port replies from UMG510 devices and turns their hex-coded internal
 * production ID into an optional number, leaving the rest of the reply handling to the base
 * parser.
 */
package de.telranix.pasw.device.umg510.response;

import de.telranix.pasw.device.core.api.devicescan.response.DeviceResponseParsingException;
import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

import java.util.Optional;

public class DiscoveryPortResponseParser extends AbstractDiscoveryPortResponseParser {

    private static final String DEVICE_TYPE_RESPONSE = "UMG510";

    @Override
    protected boolean isValidForThisDevice(final String responseDeviceType, final String[] splitResponse) {
        // Exact, case-sensitive match on the device type string; the split response is not used.
        return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
    }

    @Override
    protected Optional<Long> parseInternalProductionID(final String rawInternalProductionID) throws DeviceResponseParsingException {
        if (rawInternalProductionID.isEmpty()) {
            return Optional.empty();
        }

        long numericInternalProductionID;
        try {
            // Radix 16, so "1A" yields 26; input too large for a long lands in the catch.
            numericInternalProductionID = Long.parseLong(rawInternalProductionID, 16);
        } catch (NumberFormatException e) {
            throw new DeviceResponseParsingException("Internal production ID is not a valid long", e);
        }

        // Zero, e.g. "000", counts as absent, just like an empty string.
        return numericInternalProductionID != 0 ? Optional.of(numericInternalProductionID) : Optional.empty();
    }
}
