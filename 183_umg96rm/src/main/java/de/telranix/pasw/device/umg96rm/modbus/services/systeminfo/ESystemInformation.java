package de.telranix.pasw.device.umg96rm.modbus.services.systeminfo;

/**
 *
 * Used reference values, for generic handling of device info reads
 *
 */
public enum ESystemInformation {
	/**
	 * Keys of the DeviceInfoIntern value map; every value is stored as a Long.
	 */
	SerialNumber, FirmwareRelease, HardwareRelease, ModuleNum, FirmwareReleaseModule, MACAddress, ExtendedDeviceType
}
