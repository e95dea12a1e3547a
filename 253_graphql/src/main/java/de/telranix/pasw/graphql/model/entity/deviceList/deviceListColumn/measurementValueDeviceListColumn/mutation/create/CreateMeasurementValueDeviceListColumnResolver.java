/*
 * Resolves the create mutation for measurement value device list columns. It reads the input
 * argument, turns it into the service's create input through transformInput, has the shared
 * service persist the new column, and rebuilds the stored column as an entity via the helper.
 * Failures during creation or building are logged at SEVERE and returned as a GraphQL error in the
 * result instead of being thrown.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn.MeasurementValueDeviceListColumnHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;
import de.telranix.pasw.graphql.service.deviceList.column.measurementValue.CreateMeasurementValueColumnInput;
import de.telranix.pasw.graphql.service.deviceList.column.measurementValue.ICreateMeasurementValueColumnInput;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IPersistedDeviceListColumn;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The input argument is read before the try block, so a missing or unreadable input escapes as an
 * exception rather than becoming an error in the result.
 */
public class CreateMeasurementValueDeviceListColumnResolver implements DataFetcher<DataFetcherResult<CreateMeasurementValueDeviceListColumn.Output>> {

	// fields and constants

	private static final Logger LOGGER = Logger.getLogger(CreateMeasurementValueDeviceListColumnResolver.class.getName());

	/**
	 * Helper and service are static and shared by every call of this fetcher.
	 */
	private static final MeasurementValueDeviceListColumnHelper HELPER = new MeasurementValueDeviceListColumnHelper();

	private static final DeviceListColumnService SERVICE = new DeviceListColumnService();

	// resolver

	@Override
	public DataFetcherResult<CreateMeasurementValueDeviceListColumn.Output> get(DataFetchingEnvironment env) throws Exception {

		// get input
		CreateMeasurementValueDeviceListColumn.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CreateMeasurementValueDeviceListColumn.Input.class);

		// or try exception handling
		try {

            // create new measurement value column
			IPersistedDeviceListColumn created = SERVICE.createMeasurementValueColumn(
                    transformInput(input)
            );

			// return output
			CreateMeasurementValueDeviceListColumn.Output output = new CreateMeasurementValueDeviceListColumn.Output();
			// The output is built from the persisted column the service returns, not from the
			// input, so it carries the id and meta the helper reads back for it.
			output.measurementValueDeviceListColumn = HELPER.buildFromPersisted(created);
			// On success the result holds data and no errors; the catch below gives an error and
			// no data.
			return DataFetcherResult.<CreateMeasurementValueDeviceListColumn.Output>newResult().data(output).build();

		// last resort
		} catch (Exception ex) {
			// log error
			LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
			// add error to output
			return DataFetcherResult.<CreateMeasurementValueDeviceListColumn.Output>newResult().error(new CustomGraphQLError(ex.getMessage())).build();
		}
	}

	/**
	 * Copies the mutation input field by field into the service's builder; Optional fields pass
	 * through unchanged, so an empty() setting stays empty for the service to handle.
	 */
	public static ICreateMeasurementValueColumnInput transformInput(CreateMeasurementValueDeviceListColumn.Input input) {
		return CreateMeasurementValueColumnInput.builder()
				.valueId(input.valueId)
				.typeId(input.typeId)
				.measuringType(input.measuringType)
				.name(input.name)
				.source(input.source)
				.relativeTimePeriod(input.relativeTimePeriod)
				.timePeriodAsTariffId(input.timePeriodAsTariffId)
				.aggregationFunction(input.aggregationFunction)
				.liveValueUpdateIntervalMs(input.liveValueUpdateIntervalMs)
				.isAbsolute(input.isAbsolute)
				.decimalPlaces(input.decimalPlaces)
				.scalingFactors(input.scalingFactors)
				.isOutputAsDisplayedInColumnHeader(input.isOutputAsDisplayedInColumnHeader)
				.isTimeSpanDisplayedInColumnHeader(input.isTimeSpanDisplayedInColumnHeader)				
				.barRepresentationType(input.barRepresentationType)
				.barColor(input.barColor)
				.build();
	}
}
