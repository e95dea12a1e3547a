/*
 * Describes a virtual measuring point, its device id, name, description and the named sub-devices
 * it combines, as an immutable value that Jackson reads and writes.
 */
package de.telranix.pasw.virtual.measuringpoint.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
@JsonSerialize( as = VirtualMeasuringPoint.class )
@JsonDeserialize( as = VirtualMeasuringPoint.class )
public interface IVirtualMeasuringPoint {

    String deviceId();

    String name();

    String description();

    INamedSubDeviceDTO[] subDevices();

}
