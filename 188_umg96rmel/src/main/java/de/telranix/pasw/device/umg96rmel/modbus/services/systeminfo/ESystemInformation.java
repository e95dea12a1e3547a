package de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo;

/**
 * Defines all available system information items.
 */
public enum ESystemInformation {
    /**
     * The serial number (Ser.Nr.)
     */
    SerialNumber,
    /**
     * The firmware release number. Based on this value the firmware release
     * number (<em>.xy</em>) will be calculated.
     */
    FirmwareRelease,
    /**
     * The hardware release number.
     */
    HardwareRelease,
    /**
     * The MAC address.
     */
    MACAddress,
}
