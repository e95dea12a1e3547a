/*
 * Accepts a response only when its reported device type is one of two fixed identifiers; the other
 * parts of the split response are not checked.
 */
package de.telranix.pasw.device.umg801.response;

import de.telranix.pasw.device.impl.base.response.AbstractResponseParser;

import java.util.Set;

public class ResponseParser extends AbstractResponseParser {

    private static final Set<String> DEVICE_TYPE_RESPONSES = Set.of(
        "UMG801",
        "UMG801/5A");

    @Override
    protected boolean isValidForThisDevice(String responseDeviceType, String[] splitResponse) {
        return DEVICE_TYPE_RESPONSES.contains(responseDeviceType);
    }

}
