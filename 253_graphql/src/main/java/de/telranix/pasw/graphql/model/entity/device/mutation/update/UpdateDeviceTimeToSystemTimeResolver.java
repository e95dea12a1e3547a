/*
 * Resolves the set-time-to-system-time mutation. It reads the device id, calls
 * UpdateDeviceTimeToSystemTimeService for that id, and returns the id. Any exception is logged and
 * returned as a single GraphQL error without data.
 */
package de.telranix.pasw.graphql.model.entity.device.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.device.UpdateDeviceTimeToSystemTimeService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateDeviceTimeToSystemTimeResolver implements DataFetcher<DataFetcherResult<UpdateDeviceTimeToSystemTime.Output>> {

    private final Logger LOGGER = Logger.getLogger(UpdateDeviceTimeToSystemTimeResolver.class.getName());

    @Override
    public DataFetcherResult<UpdateDeviceTimeToSystemTime.Output> get(DataFetchingEnvironment env) throws Exception {

        try {
            UpdateDeviceTimeToSystemTime.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateDeviceTimeToSystemTime.Input.class);

            // The output is created before the service call, but it is returned only if that call
            // completes without throwing.
            UpdateDeviceTimeToSystemTime.Output output = new UpdateDeviceTimeToSystemTime.Output();

            UpdateDeviceTimeToSystemTimeService.updateDeviceTimeToSystemTime(input.deviceId);

            output.deviceId = input.deviceId;


            return DataFetcherResult.<UpdateDeviceTimeToSystemTime.Output>newResult().data(output).build();


        } catch (Exception e ) {
            LOGGER.log(Level.SEVERE , e.getMessage(), e);

            // A failed update produces an error-only result, so the client receives a null
            // payload.
            return DataFetcherResult.<UpdateDeviceTimeToSystemTime.Output>newResult().error(new CustomGraphQLError(e.getMessage())).build();

        }
    }
}
