/*
 * Resolves a DeprecatedDevices object from the optional projectDevIds argument. It stores the ids
 * and builds the object's id by joining them with underscores, so ids a and b give a_b.
 */
package de.telranix.pasw.graphql.model.deprecated.devices;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * DeprecatedDevices element for GraphQL
 */
@Deprecated
public class DeprecatedDevicesDataFetcher implements DataFetcher<DeprecatedDevices> {
    private static final Logger LOGGER = Logger.getLogger(DeprecatedDevicesDataFetcher.class.getName());

    @Override
    public DeprecatedDevices get(DataFetchingEnvironment env) throws Exception {
        // A missing argument is treated as an empty list, so the builder still receives a list and
        // an id.
        Optional<List<String>> projectDevIds = Optional.ofNullable(env.getArgument("projectDevIds"));
        List<String> list = projectDevIds.orElse(Collections.EMPTY_LIST);
        return DeprecatedDevices.builder().
                id(list.stream().collect(Collectors.joining("_"))).
                addAllProjectDeviceIds(list).
                build();
    }
}
