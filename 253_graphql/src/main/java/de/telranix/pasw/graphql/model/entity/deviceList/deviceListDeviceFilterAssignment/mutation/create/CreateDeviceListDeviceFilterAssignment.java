/*
 * Defines the GraphQL types for the create mutation that links a device list to a device filter.
 * The input type has two required ids and three optional settings. The output type carries the
 * created assignment, and the outer type's one required field holds the input. The matching
 * resolver reads the "input" argument into Input and returns a filled Output.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment.mutation.create;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment.DeviceListDeviceFilterAssignment;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment.EDeviceListDeviceFilterAssignmentConcatType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class CreateDeviceListDeviceFilterAssignment {

    @GraphQLType
    @GraphQLName("CreateDeviceListDeviceFilterAssignmentInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String deviceListId;
        @GraphQLField
        @GraphQLNonNull
        public String deviceFilterId;
        /**
         * Starts empty. The resolver forwards this and the next two Optionals unchanged to the
         * service input's setters, so an omitted setting reaches the service as an empty Optional.
         */
        @GraphQLField
        public Optional<Boolean> isDisabled = Optional.empty();
        @GraphQLField
        public Optional<Integer> position = Optional.empty();
        @GraphQLField
        public Optional<EDeviceListDeviceFilterAssignmentConcatType> concatType = Optional.empty();
    }

    @GraphQLType
    @GraphQLName("CreateDeviceListDeviceFilterAssignmentOutput")
    public static class Output {
        /**
         * Non-null in the schema, so the resolver must always set it whenever it returns data.
         */
        @GraphQLField
        @GraphQLNonNull
        public DeviceListDeviceFilterAssignment deviceListDeviceFilterAssignment;
    }

    @GraphQLField
    @GraphQLNonNull
    public Input input;
}
