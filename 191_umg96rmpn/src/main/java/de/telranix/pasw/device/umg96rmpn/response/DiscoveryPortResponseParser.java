package de.telranix.pasw.device.umg96rmpn.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

/**
 * Antwort Parser, der prüft, ob der gemeldete Gerätetyp zu diesem Gerät passt
 *
 */
public class DiscoveryPortResponseParser extends AbstractDiscoveryPortResponseParser {

    private static final String DEVICE_TYPE_RESPONSE = "UMG96RM-PN";

    /**
     * Exact, case-sensitive comparison; a null device type from the response gives false.
     */
    @Override
    protected boolean isValidForThisDevice(String responseDeviceType, String[] splitResponse) {
            return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
    }

}
