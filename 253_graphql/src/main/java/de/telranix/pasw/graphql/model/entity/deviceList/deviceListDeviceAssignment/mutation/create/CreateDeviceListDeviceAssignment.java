/*
 * Defines, through graphql-java-annotations, the schema types for the mutation that creates one
 * device-list/device assignment. The wrapper holds a required Input, which carries the required
 * list id and device id plus optional dashboard ids. Output returns the created assignment.
 * CreateDeviceListDeviceAssignmentResolver reads Input and fills Output.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.create;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignment;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class CreateDeviceListDeviceAssignment {
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("CreateDeviceListDeviceAssignmentInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String deviceListId;
        @GraphQLField
        @GraphQLNonNull
        public String deviceId;
        /**
         * Starts as Optional.empty(), so an object built without this field holds an empty
         * Optional rather than null; each listed id is non-null in the schema.
         */
        @GraphQLField
        public Optional<List<@GraphQLNonNull String>> dashboardIds = Optional.empty();
    }

    @GraphQLType
    @GraphQLName("CreateDeviceListDeviceAssignmentOutput")
    public static class Output {
        @GraphQLField
        @GraphQLNonNull
        public DeviceListDeviceAssignment deviceListDeviceAssignment;
    }
}
