/*
 * Declares the GraphQL shapes of the single-assignment update mutation: a required input holding
 * the assignment id plus two optional changes, and an output wrapping the updated assignment.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.update;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignment;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class UpdateDeviceListDeviceAssignments
{
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("UpdateDeviceListDeviceAssignmentsInput")
    public static class Input
    {
        @GraphQLField
        @GraphQLNonNull
        public String deviceListDeviceAssignmentId;

        /**
         * Starts as Optional.empty(), so a request that leaves this argument out yields an empty
         * Optional rather than null.
         */
        @GraphQLField
        public Optional<List<@GraphQLNonNull String>> dashboardIds = Optional.empty();

        @GraphQLField
        public Optional<String> pinnedDashboardId = Optional.empty();
    }

    @GraphQLType
    @GraphQLName("UpdateDeviceListDeviceAssignmentsOutput")
    public static class Output
    {
        /**
         * Non-null in the schema; the resolver fills it from the persisted entity after a
         * successful update.
         */
        @GraphQLField
        @GraphQLNonNull
        public DeviceListDeviceAssignment deviceListDeviceAssignment;
    }
}
