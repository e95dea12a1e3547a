/*
 * Defines the schema types for the mutation that sets a device list's assignments from a list of
 * device ids, with an optional flag for whether the list should contain all devices. Output
 * returns the updated device list together with the assignments created.
 * SetDeviceListDeviceAssignmentsResolver fills both.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.set;

import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignment;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class SetDeviceListDeviceAssignments {
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("SetDeviceListDeviceAssignmentsInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String deviceListId;
        /**
         * The list itself is required, but unlike dashboardIds in the create input, its elements
         * carry no non-null marker.
         */
        @GraphQLField
        @GraphQLNonNull
        public List<String> deviceIds;
        @GraphQLField
        public Optional<Boolean> shouldContainAllDevices = Optional.empty();
    }

    @GraphQLType
    @GraphQLName("SetDeviceListDeviceAssignmentsOutput")
    public static class Output {
        @GraphQLField
        @GraphQLNonNull
        public DeviceList deviceList;
        @GraphQLField
        @GraphQLNonNull
        public List<DeviceListDeviceAssignment> deviceListDeviceAssignments;
    }
}
