/*
 * Defines the argument and result shapes of the copy device list mutation. Input takes the id of
 * the list to copy plus an optional delta that can override the copy's name and public flag.
 * Output returns the new DeviceList.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.mutation.copy;

import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class CopyDeviceList {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("CopyDeviceListInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String id;

        /**
         * The delta defaults to empty, so an omitted delta reads as empty rather than null. The
         * resolver flatMaps into it.
         */
        @GraphQLField
        public Optional<Delta> delta = Optional.empty();

        @GraphQLType
        @GraphQLName("CopyDeviceListInputDelta")
        public static class Delta {

            @GraphQLField
            public Optional<String> name = Optional.empty();


            @GraphQLField
            public Optional<Boolean> isPublic = Optional.empty();
        }
    }

    @GraphQLName("CopyDeviceListOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        public DeviceList deviceList;
    }
}
