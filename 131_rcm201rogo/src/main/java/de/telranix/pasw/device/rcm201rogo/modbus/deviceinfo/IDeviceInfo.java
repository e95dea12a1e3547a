/*
 * Declares the immutable device info value that DeviceInfoReader fills; the Immutables annotation
 * processor generates the implementation with its builder.
 */
package de.telranix.pasw.device.rcm201rogo.modbus.deviceinfo;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Set;

import org.immutables.value.Value;

/**
 * Meta data of a RCM201Rogo device read from records.
 */
@Value.Immutable
@TelranixStyle
public interface IDeviceInfo {
    public String firmwareVersion();
    public String hardwareVersion();
    public int getFirmwareVersionMajor();
    public int getFirmwareVersionMinor();
    public Set<DeviceRunState> deviceRunState();
    public boolean isInBootloaderMode();
    
}
