/*
 * Resolves the connection-config update mutation. It reads the input, converts the GraphQL
 * connection config into the service's input form using the device-creation helper, and calls the
 * update service with the id, polling time and converted config. It returns only the id. Failures
 * become a single GraphQL error with no data.
 */
package de.telranix.pasw.graphql.model.entity.device.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.device.mutation.create.CreateDevicesHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.device.UpdateDeviceConnectionConfigService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateDeviceConnectionConfigResolver implements DataFetcher<DataFetcherResult<UpdateDeviceConnectionConfig.Output>> {

    private final Logger LOGGER = Logger.getLogger(UpdateDeviceConnectionConfigResolver.class.getName());

    /**
     * Reuses the conversion logic from device creation, so created and updated devices build their
     * connection config the same way.
     */
    CreateDevicesHelper HELPER = new CreateDevicesHelper();

    @Override
    public DataFetcherResult<UpdateDeviceConnectionConfig.Output> get(DataFetchingEnvironment env) throws Exception {

        try {
            UpdateDeviceConnectionConfig.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateDeviceConnectionConfig.Input.class);

            // Arguments are evaluated before the call, so a conversion failure in
            // buildConnectionConfigInput stops the update from running at all. Order: id, polling
            // time, config.
            UpdateDeviceConnectionConfigService.updateDeviceConnectionConfig(
                    input.deviceId,
                    input.newDeviceConfig.pollingTimeMs,
                    HELPER.buildConnectionConfigInput(input.newDeviceConfig.deviceConnectionTypeConfig)
            );



            UpdateDeviceConnectionConfig.Output output = new UpdateDeviceConnectionConfig.Output();

            output.deviceId = input.deviceId;

            return DataFetcherResult.<UpdateDeviceConnectionConfig.Output>newResult().data(output).build();

        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);

            // The message of the original exception is the only detail the client receives. The
            // stack trace stays in the log.
            return DataFetcherResult.<UpdateDeviceConnectionConfig.Output>newResult().error(new CustomGraphQLError(e.getMessage())).build();
        }
    }
}
