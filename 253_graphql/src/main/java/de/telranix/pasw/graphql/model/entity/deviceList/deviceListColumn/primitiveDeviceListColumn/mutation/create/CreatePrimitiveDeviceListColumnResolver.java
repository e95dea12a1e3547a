/*
 * Resolves the create-primitive-column mutation. It reads the input argument, converts it into the
 * service's input type, and asks the service to create and persist the column. It then maps the
 * stored record back to the GraphQL model. Failures during creation are logged and returned as a
 * GraphQL error in the result instead of being thrown.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.PrimitiveDeviceListColumnHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.mutation.create.CreatePrimitiveDeviceListColumn.Input;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.mutation.create.CreatePrimitiveDeviceListColumn.Output;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;
import de.telranix.pasw.graphql.service.deviceList.column.primitive.CreatePrimitiveColumnInput;
import de.telranix.pasw.graphql.service.deviceList.column.primitive.ICreatePrimitiveColumnInput;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IPersistedDeviceListColumn;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CreatePrimitiveDeviceListColumnResolver
    implements DataFetcher<DataFetcherResult<CreatePrimitiveDeviceListColumn.Output>> {

	private static final Logger LOGGER = Logger.getLogger(CreatePrimitiveDeviceListColumnResolver.class.getName());

	/**
	 * Helper and service are single static instances shared by every call of this resolver.
	 */
	private static final PrimitiveDeviceListColumnHelper HELPER = new PrimitiveDeviceListColumnHelper();
	private static final DeviceListColumnService SERVICE = new DeviceListColumnService();

	/**
	 * Copies property and name one-to-one into the builder; name is passed as the Optional it
	 * arrived in, so an absent name stays absent.
	 */
	public static ICreatePrimitiveColumnInput transformInput(Input input) {
		return CreatePrimitiveColumnInput.builder()
		    .property(input.property)
		    .name(input.name)
		    .build();
	}

	@Override
	public DataFetcherResult<Output> get(DataFetchingEnvironment env) throws Exception {
		// Read outside the try block, so a failure here propagates as an exception instead of
		// becoming an error entry in the result.
		final Input _input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", Input.class);

		try {
			final IPersistedDeviceListColumn created = SERVICE.createPrimitiveColumn(transformInput(_input));

			final Output output = new CreatePrimitiveDeviceListColumn.Output();
			output.primitiveDeviceListColumn = HELPER.buildFromPersisted(created);
			return DataFetcherResult.<Output> newResult().data(output).build();

		} catch (Exception ex) {
			// The returned result then carries only the error with the exception message, and no
			// data.
			LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
			return DataFetcherResult.<Output> newResult().error(new CustomGraphQLError(ex.getMessage())).build();
		}
	}
}
