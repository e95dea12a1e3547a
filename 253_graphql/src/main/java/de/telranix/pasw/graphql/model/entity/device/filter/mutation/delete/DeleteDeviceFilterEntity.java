/*
 * Declares the GraphQL argument and result shapes for deleting device filter entities. The
 * required input holds a non-null list of payloads, each carrying one id. The output's entity list
 * is produced by DeviceFilterEntityResolver rather than set by the mutation.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.mutation.delete;

import de.telranix.pasw.graphql.model.entity.device.filter.DeviceFilterEntity;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceFilterEntityResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class DeleteDeviceFilterEntity {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("DeleteDeviceFilterEntityInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public List<Payload> payload;

        @GraphQLType
        @GraphQLName("DeleteDeviceFilterEntityPayload")
        public static class Payload {

            @GraphQLField
            @GraphQLNonNull
            public String id;
        }
    }
    
    @GraphQLType
    @GraphQLName("DeleteDeviceFilterEntityOutput")
    public static class Output {

        /**
         * DeleteDeviceFilterEntityResolver returns this Output without assigning the field, so the
         * list clients see comes entirely from this data fetcher.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceFilterEntityResolver.class)
        public List<DeviceFilterEntity> deviceFilterEntities;
    }
}
