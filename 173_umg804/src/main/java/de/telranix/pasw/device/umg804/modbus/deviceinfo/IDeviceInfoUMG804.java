/*
 * Declares the seven values read from the device; the Immutables annotation drives
 * DeviceInfoUMG804, with its builder, equality and with-copies.
 */
package de.telranix.pasw.device.umg804.modbus.deviceinfo;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IDeviceInfoUMG804
{
    int serialNumber();

    int bootloaderVersion();

    int firmwareVersion();

    SmartPortModuleType smartPortModuleType();

    int serialNumberSmartPort();

    int firmwareVersionSmartPort();

    long macAddress();
}
