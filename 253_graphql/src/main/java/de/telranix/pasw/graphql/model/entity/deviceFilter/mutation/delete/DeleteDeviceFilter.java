/*
 * Declares the GraphQL shape of the delete-device-filter mutation. The input holds only the id of
 * the filter to remove. The output has no stored result, only a deviceFilters field that takes
 * paging, ordering and filtering arguments.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter.mutation.delete;

import de.telranix.pasw.graphql.model.entity.deviceFilter.DeviceFilterGraphQLFilter;
import de.telranix.pasw.graphql.model.entity.deviceFilter.DeviceFilterResolver;
import de.telranix.pasw.graphql.model.entity.deviceFilter.EDeviceFilterOrderBy;
import de.telranix.pasw.graphql.model.entity.deviceFilter.IDeviceFilter;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class DeleteDeviceFilter {
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("DeleteDeviceFilterInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String id;
    }

    @GraphQLType
    @GraphQLName("DeleteDeviceFilterOutput")
    public static class Output {
        @GraphQLField
        @GraphQLDataFetcher(DeviceFilterResolver.class)
        public List<@GraphQLNonNull IDeviceFilter> deviceFilters(@GraphQLName("limit") final int limit,
                                                                 @GraphQLName("offset") final int offset,
                                                                 @GraphQLName("orderBy") final List<@GraphQLNonNull EDeviceFilterOrderBy> orderBy,
                                                                 @GraphQLName("filter") final DeviceFilterGraphQLFilter filter) {
            return null;
        }
    }
}
