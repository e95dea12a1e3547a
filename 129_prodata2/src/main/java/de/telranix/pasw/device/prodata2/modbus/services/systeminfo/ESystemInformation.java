/*
 * Map keys for system-information items; each formatter reads one of them.
 */
package de.telranix.pasw.device.prodata2.modbus.services.systeminfo;

public enum ESystemInformation {
	SerialNumber, FirmwareRelease, HardwareIndex, MacAddress
}
