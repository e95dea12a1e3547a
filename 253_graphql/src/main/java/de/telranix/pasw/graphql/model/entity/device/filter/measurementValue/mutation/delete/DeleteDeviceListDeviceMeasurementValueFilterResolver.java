/*
 * Handles the delete mutation: it reads the input argument and refuses when no current user is
 * found. Otherwise it deletes the filter by id and returns an empty Output, whose list field is
 * resolved afterwards by its own fetcher.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.mutation.delete.DeleteDeviceListDeviceMeasurementValueFilter.Input;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.mutation.delete.DeleteDeviceListDeviceMeasurementValueFilter.Output;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceMeasurementValueFilterService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class DeleteDeviceListDeviceMeasurementValueFilterResolver implements DataFetcher<DataFetcherResult<Output>> {
	DeviceListDeviceMeasurementValueFilterService SERVICE = new DeviceListDeviceMeasurementValueFilterService();
	DeviceListDeviceFilterService DEVICELIST_DEVICE_FILTER_SERVICE = new DeviceListDeviceFilterService();
	UserRetriever USER_RETRIEVER = new UserRetriever();
	
	@Override
	public DataFetcherResult<Output> get(DataFetchingEnvironment env) throws Exception {
		var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", Input.class);
		// With no current user, a permission error is returned with no data, and nothing is
		// deleted.
		if (USER_RETRIEVER.getCurrent().isEmpty()) {
			return new DataFetcherResult.Builder<Output>().error(new PermissionDeniedGraphQLError()).build();
		}
		// Output holds no state; it only serves as the parent object for its list field.
		var output = new Output();
		
		// Only input.id selects the row to delete.
		SERVICE.deleteById(input.id);
		
		return new DataFetcherResult.Builder<Output>()
			.data(output)
			.build();
	}
}
