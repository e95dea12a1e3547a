/*
 * Resolves the auto time sync plan mutation. It reads the input, loads the device record by id,
 * and fails when the record does not exist. Then it hands the record and the optional plan id to
 * DeviceAutoSyncPlanService and returns the device id. Every exception, including the not-found
 * case, is logged and returned as a single GraphQL error with no data.
 */
package de.telranix.pasw.graphql.model.entity.device.mutation.update;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.device.DeviceAutoSyncPlanService;
import de.telranix.pasw.graphql.service.device.DeviceService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateDeviceAutoTimeSyncPlanResolver implements DataFetcher<DataFetcherResult<UpdateDeviceAutoTimeSyncPlan.Output>> {

    private final Logger LOGGER = Logger.getLogger(UpdateDeviceAutoTimeSyncPlanResolver.class.getName());

    @Override
    public DataFetcherResult<UpdateDeviceAutoTimeSyncPlan.Output> get(DataFetchingEnvironment env) throws Exception {
        try {
            UpdateDeviceAutoTimeSyncPlan.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateDeviceAutoTimeSyncPlan.Input.class);

            String deviceId = input.deviceId;
            Optional<String> timePlanId = input.timePlanId;

            // The lookup comes first, so an unknown id never reaches the sync plan service.
            Optional<DeviceInformation> deviceInformation = DeviceService.getById(deviceId);
            if (deviceInformation.isEmpty()) {
                // This exception is caught below, and its message becomes the GraphQL error the
                // client sees.
                throw new IllegalArgumentException("Device with id '" + deviceId + "' not found.");
            }

            // The full DeviceInformation is passed here, not just the id. An empty timePlanId is
            // forwarded as-is.
            DeviceAutoSyncPlanService.updateTimeSyncPlanForDevice(deviceInformation.get(), timePlanId);

            UpdateDeviceAutoTimeSyncPlan.Output output = new UpdateDeviceAutoTimeSyncPlan.Output();

            output.deviceId = input.deviceId;



            return DataFetcherResult.<UpdateDeviceAutoTimeSyncPlan.Output>newResult().data(output).build();

        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);

            // This error result has no data, unlike the NTP resolver, which still returns the
            // output.
            return DataFetcherResult.<UpdateDeviceAutoTimeSyncPlan.Output>newResult().error(new CustomGraphQLError(e.getMessage())).build();
        }
    }

}
