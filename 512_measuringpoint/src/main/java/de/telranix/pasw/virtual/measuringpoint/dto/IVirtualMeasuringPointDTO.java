/*
 * Describes a virtual measuring point for output; only serialization is annotated, and
 * defaultValue and selectedPhases may be null.
 */
package de.telranix.pasw.virtual.measuringpoint.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
@JsonSerialize
public interface IVirtualMeasuringPointDTO {

    String name();

    String description();

    String deviceId();

    @Nullable
    Double defaultValue();

    /**
     * Each element is a concrete NamedSubDeviceDTO, so each has all four of its fields set.
     */
    List<NamedSubDeviceDTO> subDevices();

    @Nullable
    List<String> selectedPhases();

}
