/*
 * Defines the schema types for a mutation that creates several devices at once from a list of
 * configurations, optionally inside a named project. CreateDevicesResolver reads Input and hands
 * the configurations to CreateDevicesHelper. It then fills Output with identifiers of the created
 * devices. The devices list on Output is resolved by its own data fetcher.
 */
package de.telranix.pasw.graphql.model.entity.device.mutation.create;

import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;
import de.telranix.pasw.graphql.model.entity.device.mutation.update.DeviceConnectionTypeConfigByMutation;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * Create devices by passing a list of device configurations
 */
@GraphQLType()
public class CreateDevices {

    @GraphQLField()
    @GraphQLNonNull()
    public Input input;

    @GraphQLType
    @GraphQLName("CreateDevicesInput")
    public static class Input {

        @GraphQLField()
        @GraphQLNonNull()
        @GraphQLDescription("List of device configurations for which devices should be created")
        public List<CreateDevicesInputDeviceConfig> deviceConfigs;

        /**
         * When this is empty the resolver falls back to the main project. When it is set, the
         * project is looked up by this name.
         */
        @GraphQLField()
        @GraphQLDescription("project where the devices will be added")
        public Optional<String> projectName;

        @GraphQLType()
        @GraphQLName("CreateDevicesInputDeviceConfig")
        public static class CreateDevicesInputDeviceConfig {

            @GraphQLField()
            @GraphQLNonNull()
            @GraphQLDescription("Name of the device")
            public String name;

            @GraphQLField
            @GraphQLNonNull()
            @GraphQLDescription("Unique Name of the devices type")
            public String typeUniqueName;

            /**
             * CreateDevicesHelper.buildConnectionConfigInput takes an
             * AbstractDeviceConnectionTypeConfigInput and receives this value, so this value is
             * used through that base type there.
             */
            @GraphQLField
            @GraphQLNonNull()
            @GraphQLDescription("Connection configuration for the device")
            public DeviceConnectionTypeConfigByMutation.Input deviceConnectionTypeConfig;

            @GraphQLField
            @GraphQLNonNull()
            @GraphQLDescription("Polling time configuration in milliseconds")
            public Integer pollingTimeMs;

            /**
             * This is kept separate from the required name, and the helper copies both into the
             * device configuration input unchanged.
             */
            @GraphQLField()
            @GraphQLDescription("Value which should be used as name of the device. After the creation the name will be overwritten in the device.")
            public Optional<String> deviceName;

            @GraphQLField()
            @GraphQLDescription("Value which should be used as description of the device. After the creation the description will be overwritten in the device.")
            public Optional<String> deviceDescription;

        }
    }

    @GraphQLType
    @GraphQLName("CreateDevicesOutput")
    public static class Output {

        /**
         * This has no GraphQL field annotation, so it stays out of the schema. The resolver fills
         * it with "project/id" strings for the created devices.
         */
        public List<String> deviceIds;

        /**
         * Its content comes from DeviceResolver when the field is resolved, not from an assignment
         * in CreateDevicesResolver.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceResolver.class)
        @GraphQLDescription("List of devices that where created from the mutation")
        public List<Device> devices;
    }
}
