package de.telranix.pasw.device.impl.base.response;

import de.telranix.pasw.device.core.api.devicescan.response.DeviceResponseParsingException;
import de.telranix.pasw.device.core.api.devicescan.response.ParsedDiscoveryPortResponse;

import java.util.Optional;

/**
 * Parser for responses in which the deviceName may be
 * written in the HW-index field and the modbus address sent in the deviceName field.
 */
public abstract class AbstractDiscoveryPortResponseParserHWIndexBug extends AbstractDiscoveryPortResponseParser {

    /**
     * Numbers above 255 in the device name field are not taken as a modbus address.
     */
    private static final int MAX_MODBUS_ADDRESS = 255;

    /**
     * See parent method.
     * Tries to fix up wrong hw index and modbus address in some situations.
     *
     * @param responseBuilder The builder for the
     * {@link ParsedDiscoveryPortResponse}.
     * @param splitResponse The informational response that has been
     * cross-split.
     * @throws DeviceResponseParsingException If some field in the response is invalid.
     */
    @Override
    protected void gatherExtraInfo(ParsedDiscoveryPortResponse.Builder responseBuilder, String[] splitResponse)
        throws DeviceResponseParsingException {
        // The parent fills every field first; the branches below call the builder again only for
        // the fields they correct.
        super.gatherExtraInfo(responseBuilder, splitResponse);
        final String rawHWIndex = getOptionalPart(splitResponse, RESPONSE_INDEX_HW_INDEX);
        final String rawModbusAddress = getOptionalPart(splitResponse, RESPONSE_INDEX_MODBUS_ADDRESS);
        final String rawDeviceName = getOptionalPart(splitResponse, RESPONSE_INDEX_DEVICE_NAME);
        // Example of the old layout: field 5 is "Office", field 6 is "17", and there is no field
        // 7. This gives the name "Office", address 17 and no HW index.
        if (rawModbusAddress.isEmpty() && isNumeric(rawDeviceName)) {
            // to support old broken responses:
            final Optional<Integer> modbusAddress = parseModbusAddress(rawDeviceName);
            // A value that passes isNumeric but is too large for int gives an empty Optional here,
            // so the code falls through to the check below.
            if (modbusAddress.filter(p -> p <= MAX_MODBUS_ADDRESS).isPresent()) {
                // name is in the HW index field and the modbus address in the name field
                responseBuilder.hwIndex(Optional.empty());
                responseBuilder.deviceName(parseDeviceName(rawHWIndex));
                responseBuilder.modbusAddress(modbusAddress);
                // Returning here skips the second correction, because the name has already been
                // taken from the HW index field.
                return;
            }
        }
        // A numeric HW index is kept as a HW index. Only a non-numeric one, with an empty name
        // field, is moved to the device name.
        if (rawDeviceName.isEmpty() && !isNumeric(rawHWIndex)) {
            // HW Index is present and the device name missing
            responseBuilder.hwIndex(Optional.empty());
            responseBuilder.deviceName(parseDeviceName(rawHWIndex));
        }
    }

    /**
     * Parses as long, so digits beyond int range still count as numeric. An empty string is not
     * numeric.
     */
    private boolean isNumeric(String s) {
        try {
            Long.parseLong(s);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

}
