package de.telranix.pasw.device.umg800.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/**
 * Parses the discovery port response.
 * The response identifies the device.
 */
public class DiscoveryPortResponseParser extends AbstractDiscoveryPortResponseParser {

    /**
     * List of strings that may be used in discovery port responses by this device.
     * Multiple strings indicate possible variants of the same device.
     */
    private static final Set<String> DEVICE_TYPE_RESPONSES = Set.of("UMG800", "UMG800/5A");

    /**
     * Returns true if the device type string matches any of the strings given
     * in DEVICE_TYPE_RESPONSES.
     * @return true if the device type string matches any of the strings specified
     */
    @Override
    protected boolean isValidForThisDevice(String responseDeviceType, String[] splitResponse) {
        // Exact, case-sensitive match on the whole device type; the plain and the 5A variant both
        // identify this device, anything else is rejected. splitResponse is not consulted. A null
        // type throws, since Set.of rejects null lookups.
        return DEVICE_TYPE_RESPONSES.contains(responseDeviceType);
    }

    /**
     * The charset for the discovery port of devices of this device type.
     * @return The charset.
     */
    @Override
    public Charset getDiscoveryPortCharset() {
        return StandardCharsets.UTF_8;
    }
}
