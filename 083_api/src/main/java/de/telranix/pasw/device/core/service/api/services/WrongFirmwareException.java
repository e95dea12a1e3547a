package de.telranix.pasw.device.core.service.api.services;

import java.io.IOException;

/**
 * Should be thrown by a device if it notices the firmware does not match up
 */
public class WrongFirmwareException extends IOException {

    private final String m_ActualFirmware, m_RequiredFirmware;

    /**
     * A new WrongFirmwareException
     *
     * @param firmwareVersion The firmwareversion on the device
     * @param reqFirmware     The required firmware
     */
    public WrongFirmwareException(String firmwareVersion, String reqFirmware) {
        m_ActualFirmware = firmwareVersion;
        m_RequiredFirmware = reqFirmware;
    }

    /**
     * Gets the firmware running on the device
     *
     * @return The firmwareversion
     */
    public String getFirmwareVersion() {
        return m_ActualFirmware;
    }

    /**
     * Gets the supported firmware by the device
     *
     * @return The required firmwareversion
     */
    public String getRequiredVersion() {
        return m_RequiredFirmware;
    }

    @Override
    public String getLocalizedMessage() {
        // This builds "wrong-firmware-label (on-device-label:actual) required-label: required"
        // from localized bundle labels and the two stored versions.
        return String.format("%s (%s:%s) %s: %s", Bundle.Device_WrongFirmware(), Bundle.Device_FirmwareOnDevice(), m_ActualFirmware, Bundle.Device_RequiredFirmware(),
                m_RequiredFirmware);
    }

    @Override
    public String getMessage() {
        // The constructor passes no message to IOException, so the text is always built by
        // getLocalizedMessage.
        return getLocalizedMessage();
    }
}
