/*
 * Runs the delete mutation. It reads the input argument, refuses with a
 * PermissionDeniedGraphQLError when no current user is found, and otherwise deletes the filter by
 * id and returns an empty Output. The Output's list field is resolved afterwards by
 * PrimitiveDeviceListDeviceValueFilterResolver, so it reflects the store after the deletion.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceValueFilterService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class DeletePrimitiveDeviceListDeviceValueFilterResolver
			implements DataFetcher<DataFetcherResult<DeletePrimitiveDeviceListDeviceValueFilter.Output>> {

	PrimitiveDeviceListDeviceValueFilterService SERVICE = new PrimitiveDeviceListDeviceValueFilterService();
	DeviceListDeviceFilterService DEVICELIST_DEVICE_FILTER_SERVICE = new DeviceListDeviceFilterService();
	UserRetriever USER_RETRIEVER = new UserRetriever();


	@Override
	public DataFetcherResult<DeletePrimitiveDeviceListDeviceValueFilter.Output> get(DataFetchingEnvironment env) throws Exception {
		DeletePrimitiveDeviceListDeviceValueFilter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(
				env,
				"input",
				DeletePrimitiveDeviceListDeviceValueFilter.Input.class);

		// Without a current user, the result carries only the error and no data, and nothing is
		// deleted.
		if (USER_RETRIEVER.getCurrent().isEmpty()) {
			return DataFetcherResult
				.<DeletePrimitiveDeviceListDeviceValueFilter.Output>newResult()
				.error(new PermissionDeniedGraphQLError())
				.build();
		}

		// Output
		DeletePrimitiveDeviceListDeviceValueFilter.Output output = new DeletePrimitiveDeviceListDeviceValueFilter.Output();
		// Delete
		SERVICE.deleteById(input.id);

		// The Output holds no data of its own; returning it lets graphql-java resolve its list
		// field next, after the delete has already run.
		return DataFetcherResult
			.<DeletePrimitiveDeviceListDeviceValueFilter.Output>newResult()
			.data(output)
			.build();
	}
}
