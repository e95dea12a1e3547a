/*
 * GraphQL types for the mutation that assigns a device to the current service instance. The input
 * names a device. The output returns that id and exposes the device itself through a field
 * fetcher.
 */
package de.telranix.pasw.graphql.model.entity.device.mutation.update;

import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

@GraphQLType
public class UpdateAssignedServiceInstance {

    /**
     * Marks the non-null argument that ArgumentHelper reads under the name "input".
     */
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName(value = "UpdateAssignedServiceInstanceInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription(value = "Id of the device")
        public String deviceId;
    }

    @GraphQLType
    @GraphQLName("UpdateAssignedServiceInstanceOutput")
    public static class Output extends AbstractUpdateDeviceMutationOutput {

        /**
         * Resolvers never set this field. When a client selects it, graphql-java-annotations calls
         * DeviceResolver.Single to fill it in.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceResolver.Single.class)
        @GraphQLDescription("The device whose assigned service instance was changed")
        Device device;
    }
}
