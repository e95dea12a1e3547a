/*
 * Accepts discovery-port responses only when the reported device type is one of two accepted
 * spellings.
 */
package de.telranix.pasw.device.umg96pamid.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

import java.util.Set;

public class ResponseParser extends AbstractDiscoveryPortResponseParser {
  private static final Set<String> DEVICE_TYPE_RESPONSES = Set.of("UMG96PA-MID", "UMG96-PA-MID");

  @Override
  protected boolean isValidForThisDevice(String responseDeviceType, String[] splitResponse) {
    // Exact, case-sensitive match on the type alone; the other split response fields are ignored.
    return DEVICE_TYPE_RESPONSES.contains(responseDeviceType);
  }
}
