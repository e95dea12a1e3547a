/*
 * GraphQL types for replacing a device's connection settings. The input takes a device id and a
 * nested block with the connection type config and a polling interval. The output returns the
 * device id and resolves the device lazily.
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
public class UpdateDeviceConnectionConfig {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("UpdateDeviceConnectionConfigInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String deviceId;

        /**
         * Both the connection config and the polling time are required, so a partial update cannot
         * be expressed through this input.
         */
        @GraphQLField
        @GraphQLNonNull
        public updateDeviceConfig newDeviceConfig;

        @GraphQLField
        @GraphQLNonNull
        public static class updateDeviceConfig {
            @GraphQLField
            @GraphQLNonNull
            @GraphQLDescription("Connection configuration for the device")
            public DeviceConnectionTypeConfigByMutation.Input deviceConnectionTypeConfig;

            /**
             * Measured in milliseconds. The resolver passes it to the service unchanged, with no
             * range check here.
             */
            @GraphQLField
            @GraphQLNonNull
            @GraphQLDescription("Polling time configuration in milliseconds")
            public Integer pollingTimeMs;
        }

    }

    @GraphQLType
    @GraphQLName("UpdateDeviceConnectionConfigOutput")
    public static class Output extends AbstractUpdateDeviceMutationOutput {
        /**
         * This field is filled in by DeviceResolver.Single when queried, using the payload built
         * by the resolver.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceResolver.Single.class)
        @GraphQLDescription("The device whose connection configuration was changed")
        public Device device;
    }
}
