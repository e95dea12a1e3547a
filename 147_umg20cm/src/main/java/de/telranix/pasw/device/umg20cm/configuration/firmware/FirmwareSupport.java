/*
 * Builds the localized required-firmware message from a numeric firmware version.
 */
package de.telranix.pasw.device.umg20cm.configuration.firmware;

import java.util.Locale;

public final class FirmwareSupport {
  
  private FirmwareSupport() {}

  public static String buildFirmwareReqString(final float fwversionReq) {
    // The English locale keeps a dot as decimal separator; for example 2.1f is formatted as
    // "2.100".
    return Bundle.Configuration_RequiredFirmware(String.format(Locale.ENGLISH, "%.3f", fwversionReq));
  }
}
