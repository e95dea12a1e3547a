/*
 * Decides whether a discovery-port response comes from this device type. Listed type strings match
 * directly, while the shared type string is accepted only if the serial number starts with 27 or
 * 29.
 */
package de.telranix.pasw.device.umg96pql.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParserHWIndexBug;

import java.util.Set;

public class ResponseParser extends AbstractDiscoveryPortResponseParserHWIndexBug {

   private static final String AMBIGUOUS_RESPONSE = "UMG96PA";

   private static final Set<String> SERIAL_NUMBER_STARTS = Set.of("27", "29");

   private static final Set<String> DEVICE_TYPE_RESPONSES = Set.of(
      "UMG96PQL",
      "UMG96PQ-L",
      "UMG96-PQ-L");

   @Override
   protected boolean isValidForThisDevice(final String responseDeviceType, final String[] splitResponse) {

      if (AMBIGUOUS_RESPONSE.equals(responseDeviceType)) {

         final String rawSerialNumber = getOptionalPart(splitResponse, 4);
         // For example, a serial number of 29001234 is accepted and 31001234 is rejected.
         return SERIAL_NUMBER_STARTS.stream()
            .anyMatch(rawSerialNumber::startsWith);
      }

      return DEVICE_TYPE_RESPONSES.contains(responseDeviceType);
   }
}
