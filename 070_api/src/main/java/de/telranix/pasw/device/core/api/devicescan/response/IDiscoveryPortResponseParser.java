package de.telranix.pasw.device.core.api.devicescan.response;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/**
 * Interface for parsing discovery port responses.
 * 
 */
public interface IDiscoveryPortResponseParser {
    /**
     * Concrete implementations implement this method in order to parse
     * the responseString.
     * 
     * @param responseString The device's response as a string.
     * @return An object representing the parsed response string. May be empty if null 
     *   is passed as responseString or an error occurred.
     * @throws de.telranix.pasw.device.core.api.devicescan.response.DeviceResponseParsingException Signals 
     *   an error regarding parsing the specified responseString.
     */
    Optional<IParsedDiscoveryPortResponse> parseResponseString(String responseString) throws DeviceResponseParsingException;
    
    /**
     * Default implementation for obtaining the encoding for converting from binary
     * to string. Can be overwritten by concrete implementations.
     * 
     * @return The charset to be used for converting raw received bytes into a string
     *   representation.
     */
    default Charset getDiscoveryPortCharset() {
        // ISO-8859-1 maps every byte value from 0 to 255 to exactly one character, so decoding
        // never fails or drops bytes. Override this when a device sends text in another encoding.
        return StandardCharsets.ISO_8859_1;
    }
}
