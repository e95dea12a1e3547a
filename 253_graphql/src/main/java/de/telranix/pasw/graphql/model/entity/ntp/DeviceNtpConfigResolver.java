/*
 * Resolves the NTP configuration for a Device parent object. It looks up the stored device by id,
 * asks DeviceNtpService for its NTP configuration item and, when one exists, converts it with the
 * shared NtpHelper. A device without such an item yields empty data rather than an error. Any
 * exception along the way is logged and returned as a GraphQL error on the result.
 */
package de.telranix.pasw.graphql.model.entity.ntp;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.device.configuration.DeviceNtpService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceNtpConfigResolver implements DataFetcher<DataFetcherResult<Optional<DeviceNtpConfig>>> {
    private final Logger LOGGER = Logger.getLogger(DeviceNtpConfigResolver.class.getName());
    private final static NtpHelper HELPER = new NtpHelper();

    @Override
    public DataFetcherResult<Optional<DeviceNtpConfig>> get(DataFetchingEnvironment env) throws Exception {

        try {
            Object source = env.getSource();
            // Only a Device parent carries the id needed here. Any other source is thrown and ends
            // in the catch block as an error result.
            if (!(source instanceof Device)) {
                throw new UnsupportedSourceException(env);
            }

            String deviceId = ((Device) source).id;


            // An unknown id throws the missing-entity exception, which also ends in the error
            // result.
            final DeviceInformation deviceInformation = DeviceService.getById(deviceId)
                    .orElseThrow(() -> DeviceService.getMissingEntityException(deviceId));


            Optional<INTP> ntpConfigurationItem = DeviceNtpService.getNtpConfigurationItem(deviceInformation);

            // buildNtpConfig itself returns empty when conversion fails, so the data can be empty
            // on both branches.
            return ntpConfigurationItem
                    .map(item -> DataFetcherResult.<Optional<DeviceNtpConfig>>newResult()
                            .data(HELPER.buildNtpConfig(item, deviceId))
                            .build())
                    .orElseGet(() -> DataFetcherResult.<Optional<DeviceNtpConfig>>newResult()
                            .data(Optional.empty()).build());
        } catch (Exception e){
            // The error result carries only the exception message and sets no data.
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
            return DataFetcherResult.<Optional<DeviceNtpConfig>>newResult()
                    .error(new CustomGraphQLError(e.getMessage()))
                    .build();
        }

    }
}
