/*
 * Resolves the assign-service-instance mutation. It reads the device id, asks DeviceHelper to
 * assign that device to the current service instance, and returns the id. Any exception is logged
 * and turned into a single GraphQL error with no data.
 */
package de.telranix.pasw.graphql.model.entity.device.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.device.DeviceHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateAssignedServiceInstanceResolver implements DataFetcher<DataFetcherResult<UpdateAssignedServiceInstance.Output>> {

    private final Logger LOGGER = Logger.getLogger(UpdateAssignedServiceInstanceResolver.class.getName());

    /**
     * One static helper is shared by all instances of this resolver.
     */
    private static final DeviceHelper DEVICE_HELPER = new DeviceHelper();

    @Override
    public DataFetcherResult<UpdateAssignedServiceInstance.Output> get(DataFetchingEnvironment env) throws Exception {

        try {
            UpdateAssignedServiceInstance.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateAssignedServiceInstance.Input.class);

            // The assignment runs before the output is built. If it throws, no payload is produced
            // and the catch block returns an error only.
            DEVICE_HELPER.assignDeviceToCurrentServiceInstance(input.deviceId);

            UpdateAssignedServiceInstance.Output output = new UpdateAssignedServiceInstance.Output();

            output.deviceId = input.deviceId;
            return DataFetcherResult.<UpdateAssignedServiceInstance.Output>newResult().data(output).build();

        } catch (Exception e) {
           LOGGER.log(Level.SEVERE, e.getMessage(), e);

           // Because this result has no data, the client sees a null payload together with the
           // error message.
           return DataFetcherResult.<UpdateAssignedServiceInstance.Output>newResult().error(new CustomGraphQLError(e.getMessage())).build();
        }
    }
}
