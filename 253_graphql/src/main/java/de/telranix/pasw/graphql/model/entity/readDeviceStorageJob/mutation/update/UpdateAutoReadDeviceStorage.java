/*
 * Defines the GraphQL types of the mutation that assigns an automatic-read time point to a device.
 * Input names the device and the time point. Output carries the device id, and its device field is
 * resolved by DeviceResolver.Single.
 */
package de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.mutation.update;

import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;
import de.telranix.pasw.graphql.model.entity.device.mutation.update.UpdateAssignedServiceInstance;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

@GraphQLType
public class UpdateAutoReadDeviceStorage {

    @GraphQLField
    @GraphQLNonNull
    public UpdateAssignedServiceInstance.Input input;

    @GraphQLType
    @GraphQLName("UpdateAutoReadDeviceStorageInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("Id of the device")
        public String deviceId;

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("ID of the timepoint for automatic reading of the device")
        public String timePointId;
    }

    @GraphQLType
    @GraphQLName("UpdateAutoReadDeviceStorageOutput")
    public static class Output {

        public String deviceId;

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceResolver.Single.class)
        @GraphQLDescription("The device whose assigned auto reading was changed")
        Device device;
    }
}
