/*
 * Exposes a device's serial number and its firmware and hardware release numbers.
 */
package de.telranix.pasw.device.emd485shared.modbus.deviceversioninfo;

public interface IBaseDeviceFWAndHWInfo {
    int getSerialNumber();

    int getFWRelease();

    int getHWRelease();
}
