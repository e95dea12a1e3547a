package de.telranix.pasw.graphql.model.entity.deviceConnectionType;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

/**
 * This resolver is used to find the device connection types from the graphQL queries
 */
public class DeviceConnectionTypeConfigResolver implements DataFetcher<Optional<DeviceConnectionTypeConfigByQuery.Output>> {

    /**
     * A single instance is shared by all calls. The helper holds no per-request state.
     */
    private static final DeviceConnectionTypeConfigHelper HELPER = new DeviceConnectionTypeConfigHelper();

    /**
     * This function is called from graphql-java to get the {@link DeviceConnectionTypeConfigByQuery.Output} of the
     * device given by the "id" argument of a root query or by the source {@link Device}.
     *
     * @param env The data fetching environment for the data resolving
     * @return The connection type config of the device, or empty if its connection type is not supported.
     * @throws UnsupportedSourceException in any case this resolver is used as data fetcher in another context.
     */
    @Override
    public Optional<DeviceConnectionTypeConfigByQuery.Output> get(DataFetchingEnvironment env) throws Exception {
        Object source = env.getSource();

        // The root query is checked first, so its "id" argument wins over any source. A missing id
        // raises AssertionError rather than a GraphQL error.
        if (EnvironmentHelper.isParentTypeRootQuery(env)){
            String id = ArgumentHelper.getArgumentFromInput(env, "id", String.class)
                .orElseThrow(() -> new AssertionError("id must be present."));
            return HELPER.buildDeviceConnectionTypeConfigFromDeviceInformation(id);
        } else if (source instanceof Device) {
            String deviceId = ((Device)source).id;
            return HELPER.buildDeviceConnectionTypeConfigFromDeviceInformation(deviceId);
        }

        // Reached for any parent that is neither the root query nor a Device.
        throw new UnsupportedSourceException(env);
    }
}
