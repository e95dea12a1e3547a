/*
 * Resolves the NTP config mutation. It loads the device by id, failing with DeviceService's
 * missing-entity exception if it is absent, then passes the mode, servers and time zone to
 * DeviceNtpService. Unlike the sibling resolvers, it always returns the output as data, adding an
 * error when something fails.
 */
package de.telranix.pasw.graphql.model.entity.device.mutation.update;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.device.configuration.DeviceNtpService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateDeviceNtpConfigResolver implements DataFetcher<DataFetcherResult<UpdateDeviceNtpConfig.Output>> {

    private final Logger LOGGER = Logger.getLogger(UpdateDeviceNtpConfigResolver.class.getName());

    @Override
    public DataFetcherResult<UpdateDeviceNtpConfig.Output> get(DataFetchingEnvironment env) throws Exception {

        // Reading the argument happens outside the try, so a failure here propagates as a thrown
        // exception instead of a GraphQL error.
        UpdateDeviceNtpConfig.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateDeviceNtpConfig.Input.class);

        DataFetcherResult.Builder<UpdateDeviceNtpConfig.Output> builder = DataFetcherResult.newResult();
        UpdateDeviceNtpConfig.Output output = new UpdateDeviceNtpConfig.Output();

        try {


            String deviceId = input.deviceId;

            DeviceInformation deviceInformation = DeviceService.getById(deviceId).orElseThrow(() -> DeviceService.getMissingEntityException(deviceId));

            // The id is set before the update runs. If DeviceNtpService throws, the client still
            // gets the id together with the error.
            output.deviceId = deviceId;

            DeviceNtpService.updateNtpConfiguration(deviceInformation, input.ntpMode, input.servers, input.timeZone);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
            builder.error(new CustomGraphQLError(e.getMessage()));
        }

        // Data is attached on both paths. After a failed lookup, deviceId stays unset.
        builder.data(output);
        return builder.build();
    }
}
