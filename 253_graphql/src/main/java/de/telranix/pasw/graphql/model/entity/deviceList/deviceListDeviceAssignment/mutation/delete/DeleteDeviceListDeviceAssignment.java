/*
 * Defines the schema types for the mutation that deletes one device-list/device assignment by id.
 * Input holds the required id. Output exposes a list field of assignments that takes a limit, an
 * offset, an ordering and a filter, so a client can read assignments in the same request.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.delete;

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

@GraphQLType
public class DeleteDeviceListDeviceAssignment {
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("DeleteDeviceListDeviceAssignmentInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String id;
    }

    @GraphQLType
    @GraphQLName("DeleteDeviceListDeviceAssignmentOutput")
    public static class Output {
        /**
         * The method's parameters only declare the field arguments limit, offset, orderBy and
         * filter. The field's value is produced by DeviceListDeviceAssignmentResolver, which the
         * annotation names, and not by this method body.
         */
        @GraphQLNonNull
        @GraphQLField
        @GraphQLDataFetcher(DeviceListDeviceAssignmentResolver.class)
        public List<@GraphQLNonNull DeviceListDeviceAssignment> deviceListDeviceAssignments(
                @GraphQLName("limit") int limit,
                @GraphQLName("offset") int offset,
                @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListDeviceAssignmentOrderBy> orderBy,
                @GraphQLName("filter") DeviceListDeviceAssignmentFilter filter
        ) {
            return null;
        }
    }
}
