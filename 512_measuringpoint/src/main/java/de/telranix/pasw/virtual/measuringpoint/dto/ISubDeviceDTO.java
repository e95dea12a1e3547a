/*
 * Describes an unnamed sub-device as an immutable JSON value whose three attributes are all
 * required.
 */
package de.telranix.pasw.virtual.measuringpoint.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

/**
 * Represents a subdevice without name
 *
 */
@Value.Immutable
@TelranixStyle
@JsonSerialize( as = SubDeviceDTO.class )
@JsonDeserialize( as = SubDeviceDTO.class )
public interface ISubDeviceDTO {

    String id();

    /**
     * Primitive, yet an absent JSON field fails the build rather than defaulting to false.
     */
    boolean isNegative();

    Double defaultValue();

}
