/*
 * Declares the GraphQL input and output for updating a single column assignment, selected by ID,
 * with a patch, and the output returns the updated assignment.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.update;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignment;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class UpdateDeviceListColumnAssignment {
    /**
     * Wraps the id and the patch into a single non-null argument named input.
     */
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("UpdateDeviceListColumnAssignmentInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String id;

        @GraphQLField
        @GraphQLNonNull
        public Patch patch;

        @GraphQLType
        @GraphQLName("UpdateDeviceListColumnAssignmentInputPatch")
        public static class Patch {
            /**
             * This is the only patchable property. Left empty, it means no new position was given,
             * and the resolver passes the Optional to the service unchanged.
             */
            @GraphQLField
            public Optional<Integer> position = Optional.empty();
        }
    }

    @GraphQLType
    @GraphQLName("UpdateDeviceListColumnAssignmentOutput")
    public static class Output {
        @GraphQLField
        @GraphQLNonNull
        public DeviceListColumnAssignment deviceListColumnAssignment;
    }
}
