package de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo;

import org.immutables.value.Value;

/**
 * Immutable. Firmware release (in hundredths) and serial number of the extension module of a
 * device.
 */
@Value.Immutable
public interface IDeviceExtensionFWAndHWInfo {

    int getExtensionFWRelease();

    int getExtensionSerialNumber();
}
