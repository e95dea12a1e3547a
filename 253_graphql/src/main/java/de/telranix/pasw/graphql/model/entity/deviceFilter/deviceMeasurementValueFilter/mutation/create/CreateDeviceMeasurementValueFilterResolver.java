/*
 * Handles the create mutation for device measurement value filters. It reads the required input
 * argument, copies its fields into a service-layer create input, persists the filter through the
 * shared service and converts the persisted record into the GraphQL filter type. Exceptions raised
 * after the argument is read are logged at warning level and returned as a GraphQL error inside
 * the result rather than thrown.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter.deviceMeasurementValueFilter.mutation.create;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceFilter.deviceMeasurementValueFilter.DeviceMeasurementValueFilterHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceFilter.DeviceFilterService;
import de.telranix.pasw.graphql.service.deviceFilter.measurementValue.CreateDeviceMeasurementValueFilterInput;
import de.telranix.pasw.metadata.api.entity.deviceFilter.IPersistedDeviceFilter;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateDeviceMeasurementValueFilterResolver implements DataFetcher<DataFetcherResult<CreateDeviceMeasurementValueFilter.Output>> {

    /**
     * The logger, service and helper are static, so one instance of each is shared by every
     * request this resolver handles.
     */
    private static final Logger                              LOGGER = Logger.getLogger(CreateDeviceMeasurementValueFilterResolver.class.getName());
    private static final DeviceFilterService                 SERVICE = new DeviceFilterService();
    private static final DeviceMeasurementValueFilterHelper  HELPER  = new DeviceMeasurementValueFilterHelper();

    @Override
    public DataFetcherResult<CreateDeviceMeasurementValueFilter.Output> get(DataFetchingEnvironment env) throws Exception {
        // This call sits outside the try block, so a missing or unreadable input argument
        // propagates as an exception instead of becoming an error result.
        final CreateDeviceMeasurementValueFilter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input",
                CreateDeviceMeasurementValueFilter.Input.class);

        try {
            final CreateDeviceMeasurementValueFilterInput createInput = new CreateDeviceMeasurementValueFilterInput(input.measurementValueConfigId,
                    input.constraintType, input.constraintValue);
            // The name is set separately because the constructor takes only the three required
            // values.
            createInput.setName(input.name);
            final IPersistedDeviceFilter persisted = SERVICE.createMeasurementValueFilter(createInput);
            final CreateDeviceMeasurementValueFilter.Output output = new CreateDeviceMeasurementValueFilter.Output();
            output.deviceMeasurementValueFilter = HELPER.buildFromPersisted(persisted);
            return DataFetcherResult.<CreateDeviceMeasurementValueFilter.Output> newResult().data(output).build();
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, ex.getMessage(), ex);
            // The error passes on only the exception message; the stack trace stays in the log
            // entry written just above.
            return DataFetcherResult.<CreateDeviceMeasurementValueFilter.Output> newResult().error(new CustomGraphQLError(ex.getMessage()))
                    .build();
        }
    }

}
