/*
 * Resolves the auto-read update mutation. It reads the input and checks whether the requested time
 * point id matches one built from the auto-sync plan config groups. It passes the device id, the
 * time point id and that check's result to the storage service. It then returns an output holding
 * only the device id. Any exception, including one from reading the argument, is logged and
 * returned as a CustomGraphQLError with no data.
 */
package de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePoint.TimePointBuilder;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.device.DeviceAutoSyncPlanService;
import de.telranix.pasw.graphql.service.readDeviceStorage.ReadDeviceStorageService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateAutoReadDeviceStorageResolver implements DataFetcher<DataFetcherResult<UpdateAutoReadDeviceStorage.Output>> {

    private final Logger LOGGER = Logger.getLogger(UpdateAutoReadDeviceStorageResolver.class.getName());

    @Override
    public DataFetcherResult<UpdateAutoReadDeviceStorage.Output> get(DataFetchingEnvironment env) throws Exception {
        try {
            // Unlike the create resolver, argument extraction is inside the try, so a bad input
            // also becomes a GraphQL error.
            var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateAutoReadDeviceStorage.Input.class);
            // Each config group is converted to a time point and its id compared. For example, if
            // the plans build time points "t1" and "t2", input "t2" gives true and "t3" gives
            // false. An id that does not match is still forwarded, with the flag set to false.
            var isValidTimePointId = DeviceAutoSyncPlanService.getAll().stream()
                    .map(TimePointBuilder::buildFromConfigGroup)
                    .anyMatch(it -> it.id.equals(input.timePointId));

            ReadDeviceStorageService.updateAutoReadDeviceStorageJobs(input.deviceId, input.timePointId, isValidTimePointId);

            var output = new UpdateAutoReadDeviceStorage.Output();
            // Only deviceId is set; the device field itself is fetched later from this id.
            output.deviceId = input.deviceId;
            return DataFetcherResult.<UpdateAutoReadDeviceStorage.Output>newResult().data(output).build();
        } catch (Exception e){
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
            return DataFetcherResult.<UpdateAutoReadDeviceStorage.Output>newResult().error(new CustomGraphQLError(e.getMessage())).build();
        }
    }
}
