/*
 * Serves read device storage jobs to GraphQL and wraps the results in DataFetcherResult, so job
 * error messages travel as GraphQL errors next to the data. The nested OptionalSingle fetcher
 * reads the job of its parent Device. The outer fetcher answers only at the root query and lists
 * the jobs of existing devices. Both convert service jobs with the shared helper and group failed
 * jobs into one ReadDeviceStorageJobGraphQLError keyed by device id.
 */
package de.telranix.pasw.graphql.model.entity.readDeviceStorageJob;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.mutation.ReadDeviceStorageJobGraphQLError;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.readDeviceStorage.ReadDeviceStorageService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Resolver class for device's storage jobs
 */
public class ReadDeviceStorageJobResolver implements DataFetcher<DataFetcherResult<List<ReadDeviceStorageJob>>> {

    /**
     * This fetcher is used under a Device parent. A device with no job gets an empty Optional and
     * no error.
     */
    public static class OptionalSingle implements DataFetcher<DataFetcherResult<Optional<ReadDeviceStorageJob>>> {
        @Override
        public DataFetcherResult<Optional<ReadDeviceStorageJob>> get(DataFetchingEnvironment env) throws Exception {
            Object source = env.getSource();
            if (source instanceof Device) {
                String deviceId = ((Device) source).id;
                Optional<de.telranix.pasw.graphql.service.readDeviceStorage.ReadDeviceStorageJob> storageJob =
                        ReadDeviceStorageService.getStorageJobByDeviceId(deviceId);
                if (storageJob.isPresent()) {

                    DataFetcherResult.Builder<Optional<ReadDeviceStorageJob>> dataFetcherResultBuilder =
                            DataFetcherResult.newResult();
                    // The job is returned as data even when it carries an error message, so a
                    // client sees both the job and the error.
                    dataFetcherResultBuilder.data(Optional.of(HELPER.getReadJobEntityFromReadJob(storageJob.get())));

                    if (storageJob.get().errorMessage != null){
                        // The Optional holds at most one job, so this map has exactly one entry,
                        // from the device id to its error message.
                        Map<String, String> storageJobError = storageJob.stream().
                                collect(Collectors.toMap(readDeviceStorageJob -> readDeviceStorageJob.deviceId,
                                                         readDeviceStorageJob -> readDeviceStorageJob.errorMessage));
                        dataFetcherResultBuilder.error(new ReadDeviceStorageJobGraphQLError(storageJobError));
                    }

                    return dataFetcherResultBuilder.build();
                } else {
                    return DataFetcherResult.<Optional<ReadDeviceStorageJob>>newResult().data(Optional.empty()).build();
                }
            } else {
                throw new UnsupportedSourceException(env);
            }
        }
    }

    private static final ReadDeviceStorageJobHelper HELPER = new ReadDeviceStorageJobHelper();

    private static final Logger LOGGER = Logger.getLogger(ReadDeviceStorageJobResolver.class.getName());

    @Override
    public DataFetcherResult<List<ReadDeviceStorageJob>> get(DataFetchingEnvironment env) throws Exception {
        IDefaultQueryArgs<EReadDeviceStorageJobOrderBy, ReadDeviceStorageJobFilter> defaultArgs = ArgumentHelper
                .getDefaultQueryArguments(env, ReadDeviceStorageJobFilter.class);

        env.getSource();

        try {
            // Any other parent throws inside the try, so that case is also logged and returned as
            // a GraphQL error rather than propagated.
            if (!EnvironmentHelper.isParentTypeRootQuery(env)) {
                throw new UnsupportedSourceException(env);
            }

            // All device storage jobs, partitioned by whether they have an error:
            Map<Boolean, List<de.telranix.pasw.graphql.service.readDeviceStorage.ReadDeviceStorageJob>> storageJobMap =
                    ReadDeviceStorageService
                            .getAll()
                            .stream()
                            .filter(Optional::isPresent)
                            .map(Optional::get)
                            // Keep only storage jobs of existing devices
                            .filter( storageJob -> DeviceService.isExistingByDeviceInformationId(storageJob.deviceId, env.getExecutionId().toString()))
                            .collect(Collectors
                                    .partitioningBy(readDeviceStorageJob -> (readDeviceStorageJob.errorMessage == null)));

            // Map result to return type
            List<ReadDeviceStorageJob> runningStorageJobs = storageJobMap.get(true).stream()
                    .map(HELPER::getReadJobEntityFromReadJob).collect(Collectors.toList());

            // Only jobs without an error message are reduced by the default query arguments.
            // Failed jobs are left out of the data and bypass those arguments, so a filter cannot
            // hide their errors. partitioningBy always fills both keys, so get(true) and
            // get(false) never return null.
            DataFetcherResult.Builder<List<ReadDeviceStorageJob>> dataFetcherResultBuilder = DataFetcherResult.<List<ReadDeviceStorageJob>>newResult()
                    .data(HELPER.reduceListByDefaultArgs(runningStorageJobs, defaultArgs));

            if (!storageJobMap.get(false).isEmpty()) {
                // A device id must appear at most once among failed jobs. A duplicate key makes
                // toMap throw IllegalStateException, which the catch below turns into a single
                // error result with no data.
                Map<String, String> storageJobErrors = storageJobMap.get(false).stream().
                        collect(Collectors.toMap(readDeviceStorageJob -> readDeviceStorageJob.deviceId,
                                                 readDeviceStorageJob -> readDeviceStorageJob.errorMessage));

                dataFetcherResultBuilder.error(new ReadDeviceStorageJobGraphQLError(storageJobErrors));
            }
            return dataFetcherResultBuilder.build();

        } catch (Exception ex) {
            // Falls back to a result that holds only an error built from the exception message, so
            // both the partial data and the per-device errors are dropped.
            LOGGER.log(Level.WARNING, "Error resolving read device storage jobs", ex);
            return DataFetcherResult.<List<ReadDeviceStorageJob>>newResult().error(new CustomGraphQLError(ex.getMessage())).build();
        }
    }
}
