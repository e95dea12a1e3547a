package de.telranix.pasw.device.impl.base.response;

import de.telranix.pasw.device.core.api.devicescan.response.DeviceResponseParsingException;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.api.devicescan.response.IParsedDiscoveryPortResponse;
import de.telranix.pasw.device.core.api.devicescan.response.ParsedDiscoveryPortResponse;

import java.util.Optional;

/**
 * Template implementation for the parser of device responses.
 */
public abstract class AbstractDiscoveryPortResponseParser implements IDiscoveryPortResponseParser {

    /**
     * The number of elements in the split response that we require to find in
     * order to accept the response as valid. Note that by checking only the
     * number of elements in the split response, we also do not check whether
     * the manufacturer and/or device type are actually supported, but that has
     * to be handled in {@link #isValidForThisDevice(java.lang.String, java.lang.String[])}.
     */
    private static final int NUM_REQUIRED_PARTS = 2;

    /**
     * The index of the manufacturer in the split informational response string.
     */
    protected static final int RESPONSE_INDEX_MANUFACTURER = 0;
    /**
     * The index of the device type in the split informational response string.
     */
    protected static final int RESPONSE_INDEX_DEVICE_TYPE = 1;
    /**
     * The index of the firmware version in the split informational response
     * string.
     */
    protected static final int RESPONSE_INDEX_FIRMWARE_VERSION = 2;
    /**
     * The index of the internal production ID in the split informational
     * response string.
     */
    protected static final int RESPONSE_INDEX_INTERNAL_PRODUCTION_ID = 3;
    /**
     * The index of the device serial number in the split informational response
     * string.
     */
    protected static final int RESPONSE_INDEX_SERIAL_NUMBER = 4;
    /**
     * The index of the hardware index in the split informational response
     * string.
     */
    protected static final int RESPONSE_INDEX_HW_INDEX = 5;
    /**
     * The index of the device name in the split informational response string.
     */
    protected static final int RESPONSE_INDEX_DEVICE_NAME = 6;
    /**
     * The index of the modbus address in the split informational response
     * string.
     */
    protected static final int RESPONSE_INDEX_MODBUS_ADDRESS = 7;

    /**
     * Prefix of extraneous firmware version information that is removed from
     * the response before the remainder is used as the firmware version.
     */
    private static final String EXTRANEOUS_FW_PREFIX = "Release = ";

    /**
     * Cross-split the response, check to see if it is a valid response for this
     * device and if so parse the relevant information to create a
     * {@link ParsedDiscoveryPortResponse}. If not, the response is invalid for
     * this device and an empty {@code Optional} should be returned. If yes, the
     * parsed information is returned in a {@code Optional}.
     *
     * @param responseString The responseString in ASCII representation,
     * comma-separated fields.
     * @return If isValid, the parsed informational response. Otherwise, an
     * empty {@code Optional}.
     * @throws DeviceResponseParsingException If some field in the response
     * string is invalid, e.g. the serial number is not a number.
     */
    @Override
    public Optional<IParsedDiscoveryPortResponse> parseResponseString(String responseString)
        throws DeviceResponseParsingException {
        // String.split drops trailing empty fields, so "A,B,,," has length 2. Missing trailing
        // fields are then read as "" by getOptionalPart.
        final String[] splitResponse = responseString.split(",");
        // A response with fewer than two fields throws rather than returning empty, so it is
        // treated as malformed, not as a different device.
        if (splitResponse.length < NUM_REQUIRED_PARTS) {
            throw new DeviceResponseParsingException("Device response is missing manufacturer and/or "
                                                         + "device type. These two fields must always be present.");
        }
        // Only the device type is trimmed before the check; the manufacturer is read later in
        // gatherExtraInfo.
        final String deviceType = splitResponse[RESPONSE_INDEX_DEVICE_TYPE].trim();
        if (isValidForThisDevice(deviceType, splitResponse)) {
            final ParsedDiscoveryPortResponse.Builder responseBuilder = ParsedDiscoveryPortResponse.builder();
            // May throw, so a response that matches this device but has a bad serial number or
            // production ID raises an error instead of returning empty.
            gatherExtraInfo(responseBuilder, splitResponse);
            return Optional.of(responseBuilder.build());
        } else {
            return Optional.empty();
        }
    }

    /**
     * Check whether the given device type string and response split is valid
     * for this device.
     *
     * @param deviceType The device type, trimmed of leading and trailing
     * whitespace.
     * @param splitResponse The cross-split informational response.
     * @return Returns {@code true}, if this response is valid for this device.
     * Otherwise returns {@code false}.
     */
    protected abstract boolean isValidForThisDevice(String deviceType, String[] splitResponse);

    /**
     * Parse the relevant information hidden in the cross-split response and add
     * it to the passed {@link ParsedDiscoveryPortResponse.Builder} for the
     * all-important {@link ParsedDiscoveryPortResponse}.
     *
     * @param responseBuilder A builder for the overall
     * {@link ParsedDiscoveryPortResponse}; this is the object being constructed
     * by the parser.
     * @param splitResponse The cross-split informational response. Guaranteed
     * to have length at least 2.
     * @throws DeviceResponseParsingException If some field in the response
     * string is invalid, e.g. the serial number is not a number.
     */
    protected void gatherExtraInfo(ParsedDiscoveryPortResponse.Builder responseBuilder, String[] splitResponse)
        throws DeviceResponseParsingException {
        // Index 0 always exists because at least two fields were required above.
        responseBuilder.manufacturer(splitResponse[RESPONSE_INDEX_MANUFACTURER].trim());

        final String rawFirmwareVersion = getOptionalPart(splitResponse, RESPONSE_INDEX_FIRMWARE_VERSION);
        responseBuilder.firmwareVersion(parseFirmwareVersion(rawFirmwareVersion));

        final String rawInternalProductionID =
            getOptionalPart(splitResponse, RESPONSE_INDEX_INTERNAL_PRODUCTION_ID);
        responseBuilder.internalProductionID(parseInternalProductionID(rawInternalProductionID));

        final String rawSerialNumber = getOptionalPart(splitResponse, RESPONSE_INDEX_SERIAL_NUMBER);
        responseBuilder.serialNumber(parseSerialNumber(rawSerialNumber));

        final String rawHWIndex = getOptionalPart(splitResponse, RESPONSE_INDEX_HW_INDEX);
        responseBuilder.hwIndex(parseHWIndex(rawHWIndex));

        final String rawDeviceName = getOptionalPart(splitResponse, RESPONSE_INDEX_DEVICE_NAME);
        responseBuilder.deviceName(parseDeviceName(rawDeviceName));

        final String rawModbusAddress = getOptionalPart(splitResponse, RESPONSE_INDEX_MODBUS_ADDRESS);
        responseBuilder.modbusAddress(parseModbusAddress(rawModbusAddress));
    }

    /**
     * Parse firmware version from the original firmware field.
     *
     * @param rawFirmwareVersion The raw firmware version from the split device
     * response.
     * @return If any firmware version information is present, that information
     * is returned cleaned up. Otherwise, an empty {@code Optional} is returned.
     */
    protected Optional<String> parseFirmwareVersion(String rawFirmwareVersion) {
        // Removes every occurrence of the prefix, case-sensitive and including its spaces. For
        // example, "Release = 4.1" becomes "4.1", while "Release=4.1" stays unchanged.
        final String cleanedFirmwareVersion = rawFirmwareVersion.replace(EXTRANEOUS_FW_PREFIX, "");
        // A field that is empty, or held only the prefix, gives an empty Optional.
        return !cleanedFirmwareVersion.isEmpty() ? Optional.of(cleanedFirmwareVersion) : Optional.empty();
    }

    /**
     * Parse internal production ID from the original internal production ID
     * field.
     *
     * @param rawInternalProductionID The raw internal production ID from the split
     * device response.
     * @return If any internal production ID information is present, that
     * information is returned. If the internal production ID is an
     * invalid number, an exception is thrown. Otherwise, an empty
     * {@code Optional} is returned.
     * @throws DeviceResponseParsingException If the read internal production ID is not a valid long.
     */
    protected Optional<Long> parseInternalProductionID(String rawInternalProductionID)
        throws DeviceResponseParsingException {
        return parseAlwaysNumericLong(rawInternalProductionID, "Internal production ID is not a valid long");
    }

    /**
     * Parse serial number from the original serial number field.
     *
     * @param rawSerialNumber The raw serial number from the split device
     * response.
     * @return If any serial number information is present, that information is
     * returned. If the serial number is an invalid number, an
     * exception is thrown. Otherwise, an empty {@code Optional} is returned.
     * @throws DeviceResponseParsingException If the read serial number is not a valid number.
     */
    protected Optional<Long> parseSerialNumber(String rawSerialNumber) throws DeviceResponseParsingException {
        return parseAlwaysNumericLong(rawSerialNumber, "Serial number is not a valid long");
    }

    /**
     * Parse HW index from the original HW index field.
     *
     * @param rawHWIndex The raw HW index from the split device response.
     * @return If any HW index information is present, that information is
     * returned unvalidated. Otherwise, an empty {@code Optional} is returned.
     */
    protected Optional<String> parseHWIndex(String rawHWIndex) {
        // Passed through unchecked; only an empty field counts as absent.
        return rawHWIndex.isEmpty() ? Optional.empty() : Optional.of(rawHWIndex);
    }

    /**
     * Parse the device name from the original device name field.
     *
     * @param rawDeviceName The raw device name from the split device response.
     * @return If any device name information is present, that information is
     * returned with underscores replaced by commas. Otherwise, an empty {@code Optional} is returned.
     */
    protected Optional<String> parseDeviceName(String rawDeviceName) {
        // For example, "Main_Hall" becomes "Main,Hall". Only an empty field gives an empty
        // Optional.
        final String cleanedDeviceName = rawDeviceName.replace('_', ',');
        return !cleanedDeviceName.isEmpty() ? Optional.of(cleanedDeviceName) : Optional.empty();
    }

    /**
     * Parse modbus address from the original modbus address field.
     *
     * @param rawModbusAddress The raw modbus address from the split device
     * response.
     * @return If any modbus address information is present, that information
     * is returned. If the modbus address is an invalid number, an
     * empty {@code Optional} is returned.
     */
    protected Optional<Integer> parseModbusAddress(String rawModbusAddress) {
        try {
            // Unlike serial number and production ID, an empty or non-numeric address gives an
            // empty Optional instead of throwing. No range check is done here.
            return Optional.of(Integer.parseInt(rawModbusAddress));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }

    /**
     * Parse a long from the raw string.
     * <p>
     * On empty strings or a value of 0, an empty {@code Optional} is returned.
     *
     * @param rawLong the raw string.
     * @param errMsg message for the case of exceptions.
     * @return the {@code Optional}
     * @throws DeviceResponseParsingException if the string can not be parsed.
     */
    private Optional<Long> parseAlwaysNumericLong(String rawLong, String errMsg)
        throws DeviceResponseParsingException {
        // An empty field means absent, not invalid.
        if (rawLong.isEmpty()) {
            return Optional.empty();
        }
        final long numericLong;
        try {
            // Long.parseLong accepts a leading sign, so "-12" parses to -12.
            numericLong = Long.parseLong(rawLong);
        } catch (NumberFormatException e) {
            throw new DeviceResponseParsingException(errMsg, e);
        }
        // Zero is treated the same as a missing field.
        return numericLong != 0 ? Optional.of(numericLong) : Optional.empty();
    }

    /**
     * Extract the specified part from the split informational response in a
     * safe manner: If the response only contains fewer parts, an empty
     * string is returned.
     *
     * @param splitResponse The informational response that has been
     * cross-split.
     * @param whatPart The index of the part to extract.
     * @return If present, the whitespace-trimmed part. Otherwise, an empty
     * string ("").
     */
    protected String getOptionalPart(String[] splitResponse, int whatPart) {
        // Indexes at or past the end give "", which every parse method treats as absent.
        return (whatPart < splitResponse.length) ? splitResponse[whatPart].trim() : "";
    }
}
