/*
 * Recognizes discovery-port replies from this device by comparing the reported device type with a
 * fixed marker.
 */
package de.telranix.pasw.device.umg507.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

public class DiscoveryPortResponseParser extends AbstractDiscoveryPortResponseParser
{
  private static final String DEVICE_TYPE_RESPONSE = "UMG507";

  @Override
  protected boolean isValidForThisDevice(String deviceType, String[] response)
  {
    // Exact, case-sensitive match; a null deviceType gives false, and the other response fields
    // are ignored.
    return DEVICE_TYPE_RESPONSE.equals(deviceType);
  }

}
