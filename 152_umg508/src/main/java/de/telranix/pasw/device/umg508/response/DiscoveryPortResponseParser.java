package de.telranix.pasw.device.umg508.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

/**
 * Class parsing discovery responses of devices
 */
public class DiscoveryPortResponseParser extends AbstractDiscoveryPortResponseParser {

   /**
    * String contained in the response of the device
    */
   private static final String DEVICE_TYPE_RESPONSE = "UMG508";

   @Override
   protected boolean isValidForThisDevice(final String responseDeviceType, final String[] splitResponse) {
      // Exact, case-sensitive match; a null type gives false, and splitResponse is not consulted.
      return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
   }

}
