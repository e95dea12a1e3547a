/*
 * Resolves the bulk delete mutation and allows partial success. It reads the input argument and
 * passes the id collection to DeviceService. The service returns a pair: the deleted ids, plus a
 * map of per-device exceptions. The ids go into the payload, and each failure becomes its own
 * GraphQL error.
 */
package de.telranix.pasw.graphql.model.entity.device.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.device.DeviceService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Pair;

public class DeleteDevicesResolver implements DataFetcher<DataFetcherResult<DeleteDevices.Output>> {

    private final Logger LOGGER = Logger.getLogger(DeleteDevicesResolver.class.getName());
    /**
     * Each resolver instance creates and holds its own DeviceService.
     */
    final DeviceService SERVICE = new DeviceService();


    @Override
    public DataFetcherResult<DeleteDevices.Output> get(DataFetchingEnvironment env) throws Exception {
        DataFetcherResult.Builder<DeleteDevices.Output> builder = DataFetcherResult.newResult();
        DeleteDevices.Output output = new DeleteDevices.Output();

        try {

            DeleteDevices.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteDevices.Input.class);

            Pair<Set<String>, Map<String, Exception>> result = SERVICE.deleteDevices(input.deviceIds);


            output.deletedDeviceIds = result.first();

            // Only the map values are used, so the device key is dropped. Each error keeps the
            // exception message and the exception itself as its cause.
            builder.errors(result.second().entrySet().stream().map(Map.Entry::getValue).map(ex -> new CustomGraphQLError(ex.getMessage(), ex)).collect(Collectors.toList()));
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
            // This single error carries only the message. Nothing was deleted in this path, so
            // deletedDeviceIds stays unset.
            builder.error(new CustomGraphQLError(e.getMessage()));
        }

        // The output is attached in every path, including after a caught exception.
        return builder.data(output).build();

    }


}
