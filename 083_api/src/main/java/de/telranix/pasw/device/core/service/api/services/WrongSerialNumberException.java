/*
 * IOException that stores a serial number and builds its message from two localized Bundle texts
 * plus that number.
 */
package de.telranix.pasw.device.core.service.api.services;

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
        // Produces "first text (second text:serial)"; String.format prints a null serial number as
        // "null".
        return String.format("%s (%s:%s)", Bundle.Device_WrongDeviceType(), Bundle.Device_InvalidSerialNumber(), m_SerialNumber);
    }

}
