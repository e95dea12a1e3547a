/*
 * Keys of the system information map from which the item formatters read their raw values.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.systeminfo;

public enum ESystemInformation {
	SerialNumber,
	FirmwareRelease,
	HardwareRelease,
	FirmwareReleaseModule,
	MACAddress

}
