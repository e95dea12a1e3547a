/*
 * Declares the GraphQL input and output types of the device list update mutation. The input names
 * the list by id. It carries a patch whose fields are all Optionals that start as Optional.empty,
 * and an optional list of fields to clear. The output holds the updated list, which
 * UpdateDeviceListResolver builds from what the service stores.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.mutation.update;

import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class UpdateDeviceList {


    @GraphQLType
    @GraphQLName("UpdateDeviceListInput")
    public static class Input {


        /**
         * UpdateDeviceListResolver.createUpdatedDeviceList hands each of these Optionals to the
         * UpdateDeviceListInput builder as it is.
         */
        @GraphQLType
        @GraphQLName("UpdateDeviceListInputPatch")
        public static class Patch {
            @GraphQLField
            public Optional<String> name = Optional.empty();
            @GraphQLField
            public Optional<Boolean> isPublic = Optional.empty();
            @GraphQLField
            public Optional<Boolean> isDeleted = Optional.empty();
            @GraphQLField
            public Optional<String> timeIntervalStart = Optional.empty();
            @GraphQLField
            public Optional<String> timeIntervalEnd = Optional.empty();
            @GraphQLField
            public Optional<ERelativeTimePeriod> relativeTimePeriod = Optional.empty();
            @GraphQLField
            public Optional<Boolean> shouldContainAllDevices = Optional.empty();
        }

        @GraphQLField
        @GraphQLNonNull
        public String id;
        @GraphQLField
        @GraphQLNonNull
        public Patch patch;
        /**
         * These fields are cleared by name instead of being set in the patch. The resolver
         * replaces an empty Optional here with an empty list.
         */
        @GraphQLField
        public Optional<List<@GraphQLNonNull EDeviceListFieldDeletion>> deletions = Optional.empty();
    }


    @GraphQLType
    @GraphQLName("UpdateDeviceListOutput")
    public static class Output {
        /**
         * Filled from the persisted list that DeviceListService.update returns.
         */
        @GraphQLField
        @GraphQLNonNull
        public DeviceList deviceList;
    }


    @GraphQLField
    @GraphQLNonNull
    public Input input;


}
