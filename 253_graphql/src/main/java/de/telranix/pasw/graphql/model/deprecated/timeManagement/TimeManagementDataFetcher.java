/*
 * Resolves the root time-management object from the main project's lookup, or null when there is
 * no main project.
 */
package de.telranix.pasw.graphql.model.deprecated.timeManagement;

import de.telranix.pasw.graphql.ivalue.Helper;
import de.telranix.pasw.tm.core.api.ITimeManagement;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class TimeManagementDataFetcher implements DataFetcher<TimeManagement> {

    @Override
    public TimeManagement get(DataFetchingEnvironment env) throws Exception{
        return Helper.getMainProject().map(p -> {
            ITimeManagement tm = p.getLookup().lookup(ITimeManagement.class);
            // The id is a fixed constant, so every result built here carries the same GraphQL ID.
            return TimeManagement.builder()
                    .id("TimeManagement")
                    .timeManagement(tm)
                    .build();
        }).orElse(null);
    }
}
