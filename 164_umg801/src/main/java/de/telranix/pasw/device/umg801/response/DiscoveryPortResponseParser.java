package de.telranix.pasw.device.umg801.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/**
 * This class parsers discovery broadcast messages for the UMG801 types.
 */
public class DiscoveryPortResponseParser extends AbstractDiscoveryPortResponseParser {

    /**
     * Matching is exact and case-sensitive. A device type that differs in case, whitespace or
     * suffix is not recognised, so each accepted variant must be listed here.
     */
    private static final Set<String> DEVICE_TYPE_RESPONSES = Set.of("UMG801", "UMG801/5A");

    /**
     * Checks if the given deviceType is exactly UMG801 or UMG801/5A.
     *
     * @param deviceType runtime, derived from the broadcast response.
     * @param splitResponse runtime, not in use.
     * @return true, if the given deviceType is exactly UMG801 or UMG801/5A.
     */
    @Override
    protected boolean isValidForThisDevice(String deviceType, String[] splitResponse) {
        return DEVICE_TYPE_RESPONSES.contains(deviceType);
    }

    /**
     * Specifies the charset, in which the broadcast message for devices of the UMG801 series is sent.
     *
     * @return it always returns {@link StandardCharsets#UTF_8}.
     */
    @Override
    public Charset getDiscoveryPortCharset() {
        return StandardCharsets.UTF_8;
    }
}
