/*
 * Adds no members; DeviceFWAndHWInfo implements it as an immutable value with a builder.
 */
package de.telranix.pasw.device.emd485shared.modbus.deviceversioninfo;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IDeviceFWAndHWInfo extends IBaseDeviceFWAndHWInfo {
    //no members
}
