/*
 * IOException that carries the firmware version found on the device and the one required, and
 * renders both in a localized message.
 */
package de.telranix.pasw.device.services;

import java.io.IOException;

public class WrongFirmwareException extends IOException {

  private final String m_ActualFirmware;
  private final String m_RequiredFirmware;

  public WrongFirmwareException(String firmwareVersion, String reqFirmware) {
    m_ActualFirmware = firmwareVersion;
    m_RequiredFirmware = reqFirmware;
  }

  public String getFirmwareVersion() {
    return m_ActualFirmware;
  }

  public String getRequiredVersion() {
    return m_RequiredFirmware;
  }

  @Override
  public String getLocalizedMessage() {
    // Joins three localized labels with both versions in the form "label (label:actual) label:
    // required", and a null version prints as "null".
    return String.format("%s (%s:%s) %s: %s",
                         Bundle.Device_WrongFirmware(),
                         Bundle.Device_FirmwareOnDevice(),
                         m_ActualFirmware,
                         Bundle.Device_RequiredFirmware(),
                         m_RequiredFirmware);
  }

  @Override
  public String getMessage() {
    // Routing getMessage here gives both methods the same text, since the constructor passes no
    // message to the superclass.
    return getLocalizedMessage();
  }
}
