/*
 * Carries only the identifying and descriptive fields of a virtual measuring point, without
 * sub-devices, as an immutable value bound to JSON through Jackson.
 */
package de.telranix.pasw.virtual.measuringpoint.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
@JsonSerialize( as = VirtualMeasuringPointBaseData.class )
@JsonDeserialize( as = VirtualMeasuringPointBaseData.class )
public interface IVirtualMeasuringPointBaseData {

    String deviceId();

    String name();

    String description();

}
