/*
 * IOException that holds a serial number rejected as belonging to the wrong device type, shown
 * through a localized message.
 */
package de.telranix.pasw.device.services;

import java.io.IOException;

public class WrongSerialNumberException extends IOException {

  private final String m_SerialNumber;

  public WrongSerialNumberException(String serialnumber) {
    m_SerialNumber = serialnumber;
  }

  public String getSerialNumber() {
    return m_SerialNumber;
  }

  @Override
  public String getLocalizedMessage() {
    // Throwable.toString calls this method, so printing the exception shows this text.
    return String.format("%s (%s:%s)",
                         Bundle.Device_WrongDeviceType(),
                         Bundle.Device_InvalidSerialNumber(),
                         m_SerialNumber);
  }
}
