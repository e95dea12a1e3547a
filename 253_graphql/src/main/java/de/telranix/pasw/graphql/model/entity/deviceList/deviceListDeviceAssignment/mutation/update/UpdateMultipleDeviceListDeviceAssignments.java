/*
 * Declares the GraphQL shapes of the bulk mutation that adds and removes dashboards on several
 * assignments at once. The output keeps the updated ids as a plain Java field. It exposes the
 * assignments through a field whose values come from DeviceListDeviceAssignmentResolver, and that
 * field also accepts paging, ordering and filter arguments.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.update;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.EDeviceListDeviceAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class UpdateMultipleDeviceListDeviceAssignments
{
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("UpdateMultipleDeviceListDeviceAssignmentsInput")
    public static class Input
    {
        @GraphQLField
        @GraphQLNonNull
        public List<@GraphQLNonNull String> deviceListDeviceAssignmentIds;

        /**
         * Both dashboard lists default to Optional.empty(); the resolver turns an empty one into
         * an empty list before calling the service.
         */
        @GraphQLField
        public Optional<List<@GraphQLNonNull String>> assignedDashboardIds = Optional.empty();

        @GraphQLField
        public Optional<List<@GraphQLNonNull String>> unassignedDashboardIds = Optional.empty();
    }

    @GraphQLType
    @GraphQLName("UpdateMultipleDeviceListDeviceAssignmentsOutput")
    public static class Output
    {
        public List<String> deviceListDeviceAssignmentIds;

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceListDeviceAssignmentResolver.class)
        public List<@GraphQLNonNull DeviceListDeviceAssignment> deviceListDeviceAssignments(@GraphQLName("limit") final int limit,
                                                                                            @GraphQLName("offset") final int offset,
                                                                                            @GraphQLName("orderBy") final List<@GraphQLNonNull EDeviceListDeviceAssignmentOrderBy> orderBy,
                                                                                            @GraphQLName("filter") final DeviceListDeviceAssignmentFilter filter)
        {
            // Body will never be executed
            return null;
        }
    }
}
