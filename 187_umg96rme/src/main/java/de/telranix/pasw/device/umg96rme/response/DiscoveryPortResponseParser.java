/*
 * Accepts discovery-port replies only when the reported device type equals a fixed type string. It
 * then corrects the extra info filled in by the base parser: when the parsed device name is the
 * manufacturer string, it replaces that name with the value from split index 7 and clears the
 * modbus address.
 */
package de.telranix.pasw.device.umg96rme.response;

import de.telranix.pasw.device.core.api.devicescan.response.DeviceResponseParsingException;
import de.telranix.pasw.device.core.api.devicescan.response.ParsedDiscoveryPortResponse;
import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

import java.util.Optional;

public class DiscoveryPortResponseParser extends AbstractDiscoveryPortResponseParser {

    private static final String DEVICE_TYPE_RESPONSE = "UMG96rm";
    private static final String WRONG_TELRANIX_DEVICE_NAME = "Telranix electronics GmbH";

    @Override
    protected boolean isValidForThisDevice(final String responseDeviceType, final String[] splitResponse) {
        // Exact, case-sensitive match; a null type gives false instead of throwing.
        return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
    }

    @Override
    protected void gatherExtraInfo(final ParsedDiscoveryPortResponse.Builder responseBuilder, final String[] splitResponse) throws DeviceResponseParsingException {
        boolean deviceNameWasInvalid = false;
        super.gatherExtraInfo(responseBuilder, splitResponse);
        // Builds a snapshot of the base-parsed values so the name can be checked, while the same
        // builder is still used for corrections below.
        final ParsedDiscoveryPortResponse wipResponse = responseBuilder.build();

        // The manufacturer name was reported in place of the device name; the real name is in part 7
        if (WRONG_TELRANIX_DEVICE_NAME.equals(wipResponse.deviceName().orElse(""))) {
            deviceNameWasInvalid = true;
            final String rawRealDeviceName = getOptionalPart(splitResponse, 7);
            responseBuilder.deviceName(parseDeviceName(rawRealDeviceName));
        }

        // If device name is invalid the modbus address is left empty
        if (deviceNameWasInvalid) {
            responseBuilder.modbusAddress(Optional.empty());
        }
    }
}
