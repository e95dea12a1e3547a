/*
 * Input for changing an existing measurement-value column named by id, with every other attribute
 * optional. Unlike ICreateMeasurementValueColumnInput it has no valueId or typeId, its
 * measuringType is optional, and it does not extend ICreateColumnInput. The update methods in
 * DeviceListColumnService take the create input instead.
 */
package de.telranix.pasw.graphql.service.deviceList.column.measurementValue;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnBarRepresentationType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnSource;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;
import de.telranix.pasw.value.core.measure.api.EScalingFactor;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
public interface IUpdateMeasurementValueColumnInput {
	/**
	 * The only required attribute; it names the column to change.
	 */
	String id();

	Optional<EMeasurementValueMeasuringType> measuringType();

	Optional<String> name();

	Optional<EMeasurementValueDeviceListColumnSource> source();

	Optional<ERelativeTimePeriod> relativeTimePeriod();

	Optional<String> timePeriodAsTariffId();

	Optional<EMeasurementValueAggregationFunction> aggregationFunction();

	Optional<Integer> liveValueUpdateIntervalMs();

	Optional<Boolean> isAbsolute();

	Optional<Integer> decimalPlaces();

	/**
	 * As with the create input, an empty Optional differs from a present empty list.
	 */
	Optional<List<EScalingFactor>> scalingFactors();

	Optional<Boolean> isOutputAsDisplayedInColumnHeader();

	Optional<Boolean> isTimeSpanDisplayedInColumnHeader();

	Optional<EMeasurementValueDeviceListColumnBarRepresentationType> barRepresentationType();

	Optional<String> barColor();
}
