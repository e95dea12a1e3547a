/*
 * Immutable result of a device or module read, from which Immutables generates
 * ImmutableIDeviceInfo. The MAC address is only set by DeviceInfoReader, and the measurement group
 * modes are names joined by ";", or empty.
 */
package de.telranix.pasw.device.umg801.deviceversioninfo;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.EVirtualMeterState;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
public interface IDeviceInfo {
    IDevice getDevice();
    boolean isBaseDevice();
    String getBasePath();
    long getSerialNumber();
    long getHardwareRelease();
    Semver getFirmwareRelease();
    Optional<String> getMacAddress();
    String getStatus();
    String getMeasurementGroupModes();
    EVirtualMeterState getVirtualMeterState();
}
