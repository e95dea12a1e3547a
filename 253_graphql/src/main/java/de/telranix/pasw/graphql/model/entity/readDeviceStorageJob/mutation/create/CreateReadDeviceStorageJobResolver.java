/*
 * Resolves the create-read-job mutation. It reads the device ids from the "input" argument and
 * asks the storage service to create one job per device. It then splits the returned jobs into
 * successes and failures. Successes are converted into entity objects in the output. Failures are
 * reported together as one ReadDeviceStorageJobGraphQLError beside the partial data. Any exception
 * inside the try block becomes a data-less result carrying a CustomGraphQLError.
 */
package de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.ReadDeviceStorageJobHelper;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.mutation.ReadDeviceStorageJobGraphQLError;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.mutation.create.input.CreateReadDeviceStorageJobInput;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.readDeviceStorage.ReadDeviceStorageJob;
import de.telranix.pasw.graphql.service.readDeviceStorage.ReadDeviceStorageService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class CreateReadDeviceStorageJobResolver implements DataFetcher<DataFetcherResult<CreateReadDeviceStorageJob.Output>> {

    private static final Logger LOGGER = Logger.getLogger(CreateReadDeviceStorageJobResolver.class.getName());
    /**
     * Shared, stateless converter from service jobs to GraphQL entities.
     */
    private static final ReadDeviceStorageJobHelper HELPER = new ReadDeviceStorageJobHelper();


    @Override
    public DataFetcherResult<CreateReadDeviceStorageJob.Output> get(DataFetchingEnvironment env) throws Exception {
        // This sits outside the try block, so a missing or unreadable input propagates as an
        // exception instead of becoming a CustomGraphQLError.
        CreateReadDeviceStorageJobInput input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CreateReadDeviceStorageJobInput.class);

        try {
            CreateReadDeviceStorageJob.Output output = new CreateReadDeviceStorageJob.Output();
            List<ReadDeviceStorageJob> readDeviceStorageJobs = ReadDeviceStorageService.createReadDeviceStorageJobs(input.deviceIds);
            // A job counts as successful only when its errorMessage is null. partitioningBy always
            // creates both the true and false keys, so the get calls below never return null, even
            // when every job fails.
            Map<Boolean, List<ReadDeviceStorageJob>> storageJobMap = readDeviceStorageJobs.stream().collect(Collectors.partitioningBy(readDeviceStorageJob -> readDeviceStorageJob.errorMessage == null));
            output.readDeviceStorageJobs = storageJobMap.get(true).stream().map(HELPER::getReadJobEntityFromReadJob).collect(Collectors.toList());
            // The data is set before any error is added, so the caller receives the successful
            // jobs alongside the error.
            DataFetcherResult.Builder<CreateReadDeviceStorageJob.Output> dataFetcherResultBuilder = DataFetcherResult.<CreateReadDeviceStorageJob.Output>newResult().data(output);

            // Example: three ids where only dev3 fails give an output with two jobs and
            // failedDevices {dev3: message}.
            if (!storageJobMap.get(false).isEmpty()) {
                // toMap throws IllegalStateException if two failed jobs share a device id, and the
                // catch below turns that into a CustomGraphQLError.
                Map<String, String> storageJobErrors = storageJobMap.get(false).stream().collect(Collectors.toMap(readDeviceStorageJob -> readDeviceStorageJob.deviceId, readDeviceStorageJob -> readDeviceStorageJob.errorMessage));
                dataFetcherResultBuilder.error(new ReadDeviceStorageJobGraphQLError(storageJobErrors));
            }

            return dataFetcherResultBuilder.build();
        } catch(Exception ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            // This result carries no data, only the exception message.
            return DataFetcherResult.<CreateReadDeviceStorageJob.Output>newResult().error(new CustomGraphQLError(ex.getMessage())).build();
        }
    }
}
