/*
 * Accepts a discovery-port response for this device only when its reported device type equals a
 * fixed identifier.
 */
package de.telranix.pasw.device.umg508.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

public class ResponseParser extends AbstractDiscoveryPortResponseParser {

   private static final String DEVICE_TYPE_RESPONSE = "UMG508";


   /* (non-Javadoc)
    * @see de.telranix.pasw.device.impl.base.response.AbstractResponseParser#isValidForThisDevice(java.lang.String, java.lang.String[])
    */
   @Override
   protected boolean isValidForThisDevice(String responseDeviceType, String[] splitResponse) {
      // Exact, case-sensitive match; calling equals on the constant makes a null type yield false
      // instead of throwing.
      return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
   }

}
