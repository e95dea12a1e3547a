/*
 * Wraps an array of base-data records under a single devices property, so a list of measuring
 * points travels as one JSON object.
 */
package de.telranix.pasw.virtual.measuringpoint.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
@JsonSerialize( as = VirtualMeasuringPointBaseDataList.class )
@JsonDeserialize( as = VirtualMeasuringPointBaseDataList.class )
public interface IVirtualMeasuringPointBaseDataList {

    IVirtualMeasuringPointBaseData[] devices();

}
