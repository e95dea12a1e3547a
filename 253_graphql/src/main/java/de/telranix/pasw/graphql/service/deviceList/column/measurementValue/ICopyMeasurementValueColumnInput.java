/*
 * Input for copying a measurement-value column; DeviceListColumnService.copyById sets only the
 * required columnId and leaves name empty.
 */
package de.telranix.pasw.graphql.service.deviceList.column.measurementValue;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
public interface ICopyMeasurementValueColumnInput {
	String columnId();

	Optional<String> name();
}
