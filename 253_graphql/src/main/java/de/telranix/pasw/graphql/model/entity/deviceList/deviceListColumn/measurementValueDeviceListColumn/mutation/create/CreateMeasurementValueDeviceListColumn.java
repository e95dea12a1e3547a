/*
 * Defines the GraphQL input and output types of the mutation that creates a measurement value
 * device list column. The input holds the column settings, grouped like the entity's fields;
 * valueId, typeId and measuringType are marked non-null, while every other setting is an Optional
 * that starts as empty(). The output carries the created column as a
 * MeasurementValueDeviceListColumn entity.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn.mutation.create;

import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn.MeasurementValueDeviceListColumn;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnBarRepresentationType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnSource;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;
import de.telranix.pasw.value.core.measure.api.EScalingFactor;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

import static java.util.Optional.empty;

@GraphQLType
public class CreateMeasurementValueDeviceListColumn {

	/**
	 * The mutation argument wraps all settings in one non-null input object, published under the
	 * name CreateMeasurementValueDeviceListColumnInput.
	 */
	@GraphQLField
	@GraphQLNonNull
	public Input input;

	@GraphQLType
	@GraphQLName("CreateMeasurementValueDeviceListColumnInput")
	public static class Input {
		
		// equipment of device list column
		@GraphQLField
		@GraphQLNonNull public String valueId;
		@GraphQLField
		@GraphQLNonNull public String typeId;

		// source
		@GraphQLField
		@GraphQLNonNull public EMeasurementValueMeasuringType measuringType;
		/**
		 * Name sits with the optional settings; when it is left out it stays empty(), and the
		 * resolver passes it on that way to the service.
		 */
		@GraphQLField public Optional<String> name = empty();
		@GraphQLField public Optional<EMeasurementValueDeviceListColumnSource> source = empty();
		@GraphQLField public Optional<ERelativeTimePeriod> relativeTimePeriod = empty();
		@GraphQLField public Optional<String> timePeriodAsTariffId = empty();

		// calculation specific
		@GraphQLField public Optional<EMeasurementValueAggregationFunction> aggregationFunction = empty();
		@GraphQLField public Optional<Integer> liveValueUpdateIntervalMs = empty();

		// formatting
		@GraphQLField public Optional<Boolean> isAbsolute = empty();
		@GraphQLField public Optional<Integer> decimalPlaces = empty();
		/**
		 * Scaling factors come as a whole list inside one Optional: empty() means none were given,
		 * while a present list may still hold no entries.
		 */
		@GraphQLField public Optional<List<EScalingFactor>> scalingFactors = empty();

		// display mode
		@GraphQLField public Optional<Boolean> isOutputAsDisplayedInColumnHeader = empty();
		@GraphQLField public Optional<Boolean> isTimeSpanDisplayedInColumnHeader = empty();

		// bar appearance
		@GraphQLField public Optional<EMeasurementValueDeviceListColumnBarRepresentationType> barRepresentationType = empty();
		@GraphQLField public Optional<String> barColor = empty();
	}

	@GraphQLType
	@GraphQLName("CreateMeasurementValueDeviceListColumnOutput")
	public static class Output {
		/**
		 * The created column is returned in the same entity form that the query resolver builds,
		 * and is marked non-null.
		 */
		@GraphQLField
		@GraphQLNonNull
		public MeasurementValueDeviceListColumn measurementValueDeviceListColumn;
	}

}
