/*
 * Builds a DeprecatedDevices entity from the optional projectDevIds argument. It keeps the list as
 * given and uses it for the id, and a missing argument gives an empty list.
 */
package de.telranix.pasw.graphql.model.deprecated.devices;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class DeprecatedDevicesResolver implements DataFetcher<DeprecatedDevices> {

    @Override
    public DeprecatedDevices get(DataFetchingEnvironment env) throws Exception {
        Optional<List<String>> projectDevIds = Optional.ofNullable(env.getArgument("projectDevIds"));
        List<String> list =  projectDevIds.orElse(Collections.emptyList());

        DeprecatedDevices entity = new DeprecatedDevices();
        // The entries are joined with underscores, so ["a","b"] gives the id "a_b" and an empty
        // list gives an empty id.
        entity.id = list.stream().collect(Collectors.joining("_"));
        entity.projectDeviceIds = list;
        return entity;
    }
    
}
