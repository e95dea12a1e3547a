/*
 * Resolves the norms field of a device for GraphQL. It reads the device id from the parent Device
 * and checks that the device exists. It then loads the norms the device supports and reduces them
 * with the default query arguments. Any failure is logged and returned as a GraphQL error instead
 * of data.
 */
package de.telranix.pasw.graphql.model.entity.norm;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.device.DeviceService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NormResolver
    implements
    DataFetcher<DataFetcherResult<List<Norm>>> {
    
    private final Logger LOGGER = Logger.getLogger(NormResolver.class.getName());
    private final static NormHelper HELPER = new NormHelper();
    private final static DeviceHelper DEVICE_HELPER = new DeviceHelper();
    
    @Override
    public DataFetcherResult<List<Norm>> get(DataFetchingEnvironment env) throws Exception {
        try {
            final Object source = env.getSource();
            final String deviceId;
            // Only a Device parent is supported. Any other source raises
            // UnsupportedSourceException, which the catch turns into an error result.
            if (source instanceof Device) {
                deviceId = ((Device) source).id;
                // Builds the device only to test that the id is known. A missing device raises the
                // service's missing-entity exception.
                final Optional<Device> device = DeviceService
                    .getById(deviceId)
                    .map((DeviceInformation e1) -> DEVICE_HELPER.buildDeviceFromDeviceInformation(e1, Optional.empty()));
                
                if (!device.isPresent()) {
                    throw DeviceService.getMissingEntityException(deviceId);
                }
            } else {
                throw new UnsupportedSourceException(env);
            }
            
            // Reads the filter and order arguments from the environment, with NormFilter as the
            // filter type.
            final IDefaultQueryArgs<ENormOrderBy, NormFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(
                env,
                NormFilter.class
            );
            
            // get all norms supported by the device
            final List<Norm> norms = NormService.getSupportedNormsForDevice(deviceId);
            
            return DataFetcherResult.<List<Norm>>newResult()
                .data(HELPER.reduceListByDefaultArgs(norms, defaultArgs))
                .build();
        } catch (final Exception e) {
            // Failures are reported inside the result, so the field resolves with an error entry
            // and no data instead of throwing.
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
            return DataFetcherResult.<List<Norm>>newResult()
                .error(new CustomGraphQLError(e.getMessage()))
                .build();
        }
    }
    
}
