/*
 * Defines the GraphQL types for the delete mutation of a device-list/device-filter assignment. The
 * input names the assignment by its required id. The output exposes a list field, and a separate
 * data fetcher resolves that field after the resolver returns an empty Output object.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment.mutation.delete;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment.DeviceListDeviceFilterAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment.DeviceListDeviceFilterAssignmentGraphQLFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment.DeviceListDeviceFilterAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment.EDeviceListDeviceFilterAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class DeleteDeviceListDeviceFilterAssignment {

    @GraphQLType
    @GraphQLName("DeleteDeviceListDeviceFilterAssignmentInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String id;
    }

    @GraphQLType
    @GraphQLName("DeleteDeviceListDeviceFilterAssignmentOutput")
    public static class Output {
        /**
         * The method body is only a schema declaration and its null is never used.
         * DeviceListDeviceFilterAssignmentResolver supplies the list, and limit, offset, orderBy
         * and filter become arguments of this output field. The list may be null, but its elements
         * may not.
         */
        @GraphQLField
        @GraphQLDataFetcher(DeviceListDeviceFilterAssignmentResolver.class)
        public List<@GraphQLNonNull DeviceListDeviceFilterAssignment> deviceListDeviceFilterAssignments(
                @GraphQLName("limit") int limit,
                @GraphQLName("offset") int offset,
                @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListDeviceFilterAssignmentOrderBy> orderBy,
                @GraphQLName("filter") DeviceListDeviceFilterAssignmentGraphQLFilter filter
        ) { return null; }
    }

    /**
     * Required, so the schema rejects a delete call without an input object.
     */
    @GraphQLField
    @GraphQLNonNull
    public Input input;
}
