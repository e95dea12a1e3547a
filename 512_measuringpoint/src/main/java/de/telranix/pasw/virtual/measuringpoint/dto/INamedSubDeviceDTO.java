/*
 * Describes a named sub-device as an immutable JSON value; the generated NamedSubDeviceDTO
 * requires every attribute, so building or reading JSON without one throws IllegalStateException.
 */
package de.telranix.pasw.virtual.measuringpoint.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
@JsonSerialize( as = NamedSubDeviceDTO.class )
@JsonDeserialize( as = NamedSubDeviceDTO.class )
public interface INamedSubDeviceDTO {

    String id();

    String name();

    /**
     * Boxed, yet a JSON null is skipped and then fails the build like an absent field.
     */
    Boolean isNegative();

    Double defaultValue();

}
