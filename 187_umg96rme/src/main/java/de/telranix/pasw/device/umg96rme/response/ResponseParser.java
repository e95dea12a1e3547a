/*
 * Parses discovery-port responses for the UMG96rm device type, accepting only responses whose
 * device-type field matches it exactly. After the base class fills the builder, a device name
 * equal to the fixed manufacturer string is replaced by the name parsed from split field 7, and
 * the Modbus address is cleared.
 */
package de.telranix.pasw.device.umg96rme.response;

import de.telranix.pasw.device.core.api.devicescan.response.DeviceResponseParsingException;
import de.telranix.pasw.device.core.api.devicescan.response.ParsedDiscoveryPortResponse;
import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

import java.util.Optional;

/**
 * Response parser for the UMG96rme device.
 */
public class ResponseParser extends AbstractDiscoveryPortResponseParser {

  private static final String DEVICE_TYPE_RESPONSE = "UMG96rm";
  private static final String WRONG_TELRANIX_DEVICE_NAME = "Telranix electronics GmbH";

  /**
   * The comparison is exact and case-sensitive.
   */
  protected boolean isValidForThisDevice(final String responseDeviceType, final String[] splitResponse) {
    return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
  }

  @Override
  protected void gatherExtraInfo(
      final ParsedDiscoveryPortResponse.Builder responseBuilder, final String[] splitResponse
  ) throws DeviceResponseParsingException {
    super.gatherExtraInfo(responseBuilder, splitResponse);
    // Built only to read the name the base class parsed; the builder stays in use afterwards.
    final ParsedDiscoveryPortResponse wipResponse = responseBuilder.build();
    // An absent name becomes "", so it never matches.
    if (WRONG_TELRANIX_DEVICE_NAME.equals(wipResponse.deviceName().orElse(""))) {
      // These devices provide wrong device names.
      final String rawRealDeviceName = getOptionalPart(splitResponse, 7);
      responseBuilder.deviceName(parseDeviceName(rawRealDeviceName));
      responseBuilder.modbusAddress(Optional.empty());
    }
  }

}
