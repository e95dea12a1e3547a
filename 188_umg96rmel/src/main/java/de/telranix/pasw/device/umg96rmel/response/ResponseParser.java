/*
 * Accepts a discovery-port response only when its reported device type matches this device;
 * everything else is inherited from the base parser.
 */
package de.telranix.pasw.device.umg96rmel.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParserHWIndexBug;

public class ResponseParser extends AbstractDiscoveryPortResponseParserHWIndexBug {

  private static final String DEVICE_TYPE_RESPONSE = "UMG96RM-EL";

  @Override
  protected boolean isValidForThisDevice(String responseDeviceType, String[] splitResponse) {
    // Case-sensitive exact match; a null device type yields false, and splitResponse is ignored.
    return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
  }

}
