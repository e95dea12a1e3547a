package de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.delete;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.service.deviceFilterEntity.PrimitiveDeviceValueFilterService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class DeletePrimitiveDeviceValueFilterResolver implements DataFetcher<DataFetcherResult<DeletePrimitiveDeviceValueFilter.Output>> {
	PrimitiveDeviceValueFilterService SERVICE = new PrimitiveDeviceValueFilterService();

	@Override
	 public DataFetcherResult<DeletePrimitiveDeviceValueFilter.Output> get(DataFetchingEnvironment env) throws Exception {
		DeletePrimitiveDeviceValueFilter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeletePrimitiveDeviceValueFilter.Input.class);

		input.payload.forEach(payload -> SERVICE.deleteById(payload.id));

		DeletePrimitiveDeviceValueFilter.Output output = new DeletePrimitiveDeviceValueFilter.Output();
		return DataFetcherResult.<DeletePrimitiveDeviceValueFilter.Output>newResult().data(output).build();
	}
}
