/*
 * Immutable value for a device read-out: firmware version text, hardware version, serial number,
 * and the last and next check dates as strings. The Immutables processor generates the
 * implementation and its builder.
 */
package de.telranix.pasw.device.rcm202ab.modbus.deviceinfo;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.rcm202ab.firmwarerelease.IFirmwareReleaseSupply;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IDeviceInfo extends IFirmwareReleaseSupply {
    String getFirmwareVersionString();
    String getHWVersion();
    String getSerenum();        
    String getLastTestDeviceTimeStamp();                
    String getNextTestDeviceTimeStamp();        
}
