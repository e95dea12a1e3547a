/*
 * Recognizes discovery responses from this device type by an exact, case-sensitive match on the
 * device type.
 */
package de.telranix.pasw.device.prodata2.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParserHWIndexBug;

public class DiscoveryPortResponseParser extends AbstractDiscoveryPortResponseParserHWIndexBug {

  private static final String DEVICE_TYPE_RESPONSE = "Prodata";

  /**
   * Only the device-type field is checked and splitResponse is ignored. A null type returns false.
   */
  protected boolean isValidForThisDevice(String responseDeviceType, String[] splitResponse) {
    return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
  }

}//class
