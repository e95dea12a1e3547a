/*
 * GraphQL types for setting a device's NTP configuration. The input takes a required id, NTP mode
 * and server list, plus an optional time zone. The output returns the id and resolves the device
 * through a field fetcher.
 */
package de.telranix.pasw.graphql.model.entity.device.mutation.update;

import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class UpdateDeviceNtpConfig {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("UpdateDeviceNtpConfigInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("Id of the device")
        public String deviceId;

        /**
         * NTPMode is a Java enum, so clients can send only its declared constant names.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("Ntp mode to set for the ntp server configuration")
        public NTPMode ntpMode;

        /**
         * The element annotation also makes each entry non-null, so a list containing null is
         * rejected at the schema level. An empty list still passes.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("Server hostnames or IP addresses to set for the ntp server configuration")
        public List<@GraphQLNonNull String> servers;

        /**
         * This is optional and is forwarded to DeviceNtpService as an Optional without being
         * inspected.
         */
        @GraphQLField
        @GraphQLDescription("Time zone to set for the ntp server configuration")
        public Optional<String> timeZone;
    }

    @GraphQLType
    @GraphQLName("UpdateDeviceNtpConfigOutput")
    public static class Output extends AbstractUpdateDeviceMutationOutput {

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceResolver.Single.class)
        @GraphQLDescription("The device whose ntp config was changed")
        Device device;
    }
}
