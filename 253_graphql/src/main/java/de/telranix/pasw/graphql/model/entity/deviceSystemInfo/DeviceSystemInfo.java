/*
 * Declares the GraphQL input and output of the device system info query. The input does not name a
 * stored device. Instead it describes one through its name, type unique name, connection
 * configuration and polling time, from which DeviceSystemInfoResolver prepares a device. The
 * output lists the system info items read from that device.
 */
package de.telranix.pasw.graphql.model.entity.deviceSystemInfo;

import de.telranix.pasw.graphql.model.entity.deviceConnectionType.DeviceConnectionTypeConfigByQuery;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class DeviceSystemInfo {

    @GraphQLType
    @GraphQLName("GetDeviceSystemInfoInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("Name of the device")
        public String name;

        /**
         * Must equal getType() of a registered IDeviceInformation, or the resolver returns an
         * error.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("Unique Name of the devices type")
        public String typeUniqueName;

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("Connection configuration for the device")
        public DeviceConnectionTypeConfigByQuery.Input deviceConnectionTypeConfig;

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("Polling time configuration in milliseconds")
        public Integer pollingTimeMs;


    }

    @GraphQLType
    @GraphQLName("GetDeviceSystemInfoOutput")
    public static class Output {

        /**
         * Holds one entry per item in the map that DeviceSystemInfoService returns.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("List with info data of the device")
        public List<DeviceSystemInfoData> systemInfos;
    }

    @GraphQLField
    @GraphQLNonNull
    public Input input;
}
