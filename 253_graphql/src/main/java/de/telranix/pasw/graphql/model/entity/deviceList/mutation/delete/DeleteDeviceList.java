/*
 * Defines the GraphQL input and output types of the device list delete mutation. The input names
 * the list to remove by a non-null id. The output stores no values of its own: its deviceLists
 * field is fetched by DeviceListResolver. DeleteDeviceListResolver reads the input and returns an
 * empty Output.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.mutation.delete;

import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListGraphQLFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.EDeviceListOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class DeleteDeviceList {


    @GraphQLType
    @GraphQLName("DeleteDeviceListInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String id;
    }


    @GraphQLType
    @GraphQLName("DeleteDeviceListOutput")
    public static class Output {
        @GraphQLField
        @GraphQLDataFetcher(DeviceListResolver.class)
        public List<@GraphQLNonNull DeviceList> deviceLists(@GraphQLName("limit") int limit,
                                                     @GraphQLName("offset") int offset,
                                                     @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListOrderBy> orderBy,
                                                     @GraphQLName("filter") DeviceListGraphQLFilter filter) {
            // The value is provided by DeviceListResolver.
            return null;
        }
    }


    /**
     * Wraps the input under the argument name input, the name both resolvers pass to
     * ArgumentHelper.
     */
    @GraphQLField
    @GraphQLNonNull
    public Input input;


}
