/*
 * Keys for the integer device readings that the formatters look up.
 */
package de.telranix.pasw.device.umg507.services.systeminfo;

public enum ESystemInformation {

    SerialNumber,
    FirmwareRelease,
    HardwareOptions

}
