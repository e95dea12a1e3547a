/*
 * GraphQL types for setting a device's clock to the system time. The input is only a device id.
 * The output returns that id and resolves the device lazily.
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
public class UpdateDeviceTimeToSystemTime {

    /**
     * This is the non-null argument that the resolver reads under the name "input".
     */
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName(value = "UpdateDeviceTimeToSystemTimeInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String deviceId;
    }

    @GraphQLType
    @GraphQLName(value = "UpdateDeviceTimeToSystemTimeOutput")
    public static class Output extends AbstractUpdateDeviceMutationOutput {

        /**
         * This field is resolved by DeviceResolver.Single only when a client selects it.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceResolver.Single.class)
        @GraphQLDescription("The device whose time was synchronized")
        Device device;
    }
}
