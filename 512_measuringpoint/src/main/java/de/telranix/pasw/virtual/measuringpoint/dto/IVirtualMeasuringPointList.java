/*
 * Wraps an array of full measuring-point records under a devices property, so they serialize as
 * one JSON object.
 */
package de.telranix.pasw.virtual.measuringpoint.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
@JsonSerialize( as = VirtualMeasuringPointList.class )
@JsonDeserialize( as = VirtualMeasuringPointList.class )
public interface IVirtualMeasuringPointList {

    VirtualMeasuringPointDTO[] devices();

}
