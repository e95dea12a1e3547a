/*
 * Resolves the create-regex-filter mutation. It reads the input argument and builds a
 * service-layer create request from the regex string, device properties and optional name. That
 * request is persisted through DeviceFilterService, and the persisted filter is mapped back into a
 * GraphQL DeviceRegexFilter by DeviceRegexFilterHelper. Any exception during creation or mapping
 * is logged at WARNING level and returned as a GraphQL error with no data instead of being thrown.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter.deviceRegexFilter.mutation.create;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceFilter.deviceRegexFilter.DeviceRegexFilterHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceFilter.DeviceFilterService;
import de.telranix.pasw.graphql.service.deviceFilter.regex.CreateDeviceRegexFilterInput;
import de.telranix.pasw.metadata.api.entity.deviceFilter.IPersistedDeviceFilter;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateDeviceRegexFilterResolver implements DataFetcher<DataFetcherResult<CreateDeviceRegexFilter.Output>> {
    private static final Logger LOGGER = Logger.getLogger(CreateDeviceRegexFilterResolver.class.getName());
    /**
     * Service and helper are shared static instances, so every call of get on any resolver
     * instance uses the same objects.
     */
    private static final DeviceFilterService SERVICE = new DeviceFilterService();
    private static final DeviceRegexFilterHelper HELPER = new DeviceRegexFilterHelper();

    @Override
    public DataFetcherResult<CreateDeviceRegexFilter.Output> get(final DataFetchingEnvironment environment) throws Exception {
        // Read before the try block, so a missing or unreadable input argument is thrown out of
        // get rather than turned into a CustomGraphQLError.
        CreateDeviceRegexFilter.Input input =
            ArgumentHelper.getArgumentFromInputOrElseThrow(environment, "input", CreateDeviceRegexFilter.Input.class);

        try {
            CreateDeviceRegexFilterInput createInput = new CreateDeviceRegexFilterInput(input.regexString, input.deviceProperties);
            // The name is passed on still wrapped in its Optional, exactly as received from Input.
            createInput.setName(input.name);

            IPersistedDeviceFilter persisted = SERVICE.createRegexFilter(createInput);

            CreateDeviceRegexFilter.Output output = new CreateDeviceRegexFilter.Output();
            output.deviceRegexFilter = HELPER.buildFromPersisted(persisted);

            return DataFetcherResult.newResult().data(output).build();
        }
        catch (Exception ex) {
            LOGGER.log(Level.WARNING, ex.getMessage(), ex);

            // The error carries only the exception message, and the result has no data.
            return DataFetcherResult.newResult()
                .error(new CustomGraphQLError(ex.getMessage())).build();
        }
    }
}
