/*
 * Carries a measuring point's name, description, unnamed sub-devices, default value and phase
 * selection as an immutable value read from and written to JSON.
 */
package de.telranix.pasw.virtual.measuringpoint.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.List;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
@JsonSerialize( as = VirtualMeasuringPointRequestObject.class )
@JsonDeserialize( as = VirtualMeasuringPointRequestObject.class )
public interface IVirtualMeasuringPointRequestObject {

    String name();

    String description();

    /**
     * Each SubDeviceDTO entry needs an id, isNegative and defaultValue.
     */
    List<SubDeviceDTO> subDevices();

    Double defaultValue();

    List<String> selectedPhases();

}
