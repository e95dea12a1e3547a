/*
 * Accepts a discovery port response only when its device type names this variant.
 */
package de.telranix.pasw.device.umg806lp.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

public class DiscoveryPortResponseParser extends AbstractDiscoveryPortResponseParser {

  private static final String DEVICE_TYPE_RESPONSE = "UMG806-LP";

  @Override
  protected boolean isValidForThisDevice(final String responseDeviceType, final String[] splitResponse) {
    // The match is exact and case-sensitive, splitResponse is not used, and a null type gives
    // false.
    return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
  }
}
