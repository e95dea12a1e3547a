/*
 * GraphQL types for setting or clearing a device's automatic time sync plan. The input takes a
 * required device id and an optional plan id. The output returns the id and resolves the device
 * through a field fetcher.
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

import java.util.Optional;

@GraphQLType
public class UpdateDeviceAutoTimeSyncPlan {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName(value = "UpdateDeviceAutoTimeSyncPlanInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String deviceId;

        /**
         * The resolver passes this Optional through unchanged. Whether it means set or remove
         * depends on whether it holds a value, and that decision is left to
         * DeviceAutoSyncPlanService.
         */
        @GraphQLField
        @GraphQLDescription(value = "The id of the time plan to set for the device auto time sync. If not set, the existing plan will be removed.")
        public Optional<String> timePlanId;
    }

    @GraphQLType
    @GraphQLName(value = "UpdateDeviceAutoTimeSyncPlanOutput")
    public static class Output extends AbstractUpdateDeviceMutationOutput {

        /**
         * This field is filled in by DeviceResolver.Single when it is selected, not by the
         * mutation resolver.
         */
        @GraphQLField
        @GraphQLDataFetcher(DeviceResolver.Single.class)
        @GraphQLNonNull
        @GraphQLDescription("The device whose time was synchronized")
        Device device;
    }
}
